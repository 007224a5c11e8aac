/*
 * Fills the view fields of a HomeAdapter.TopRecommendUserViewHolder from a layout and clears them
 * again, using Butter Knife's ViewBinder and Unbinder contracts. bind takes a Finder and a source,
 * looks up each id under that source, casts the view to the field's type and stores it on the
 * target. It then returns an unbinder tied to that same target. That unbinder's unbind nulls
 * exactly the 27 fields bind set and then drops its own reference, so it can run only once per
 * bind. The holder's fields are usable only between bind and unbind.
 */
package com.quadatra.getfun.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class HomeAdapter$TopRecommendUserViewHolder$$ViewBinder<T extends HomeAdapter.TopRecommendUserViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so it already holds the target. If a lookup or cast
    // throws partway, the fields assigned so far stay set and no unbinder reaches the caller, so
    // nothing will clear them.
    TopRecommendUserViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each line does two checks: findRequiredView fails when the id is absent under source, and
    // castView fails when the view is not the field's type. The quoted field name is the text
    // those failures report.
    target.sdvAvatar1 = finder.castView(finder.findRequiredView(source, R.id.sdv_avatar1, "field 'sdvAvatar1'"), R.id.sdv_avatar1, "field 'sdvAvatar1'");
    target.tvNickname1 = finder.castView(finder.findRequiredView(source, R.id.tv_nickname1, "field 'tvNickname1'"), R.id.tv_nickname1, "field 'tvNickname1'");
    target.tvDescription1 = finder.castView(finder.findRequiredView(source, R.id.tv_description1, "field 'tvDescription1'"), R.id.tv_description1, "field 'tvDescription1'");
    target.tvFollow1 = finder.castView(finder.findRequiredView(source, R.id.tv_follow1, "field 'tvFollow1'"), R.id.tv_follow1, "field 'tvFollow1'");
    target.rlRecommendLayout1 = finder.castView(finder.findRequiredView(source, R.id.rl_recommend_layout1, "field 'rlRecommendLayout1'"), R.id.rl_recommend_layout1, "field 'rlRecommendLayout1'");
    // Slot 2 repeats slot 1's five fields with its own ids. If a slot 2 field were given a slot 1
    // id, both fields would silently bind to the same view, because the lookup returns whatever
    // view carries that id.
    target.sdvAvatar2 = finder.castView(finder.findRequiredView(source, R.id.sdv_avatar2, "field 'sdvAvatar2'"), R.id.sdv_avatar2, "field 'sdvAvatar2'");
    target.tvNickname2 = finder.castView(finder.findRequiredView(source, R.id.tv_nickname2, "field 'tvNickname2'"), R.id.tv_nickname2, "field 'tvNickname2'");
    target.tvDescription2 = finder.castView(finder.findRequiredView(source, R.id.tv_description2, "field 'tvDescription2'"), R.id.tv_description2, "field 'tvDescription2'");
    target.tvFollow2 = finder.castView(finder.findRequiredView(source, R.id.tv_follow2, "field 'tvFollow2'"), R.id.tv_follow2, "field 'tvFollow2'");
    target.rlRecommendLayout2 = finder.castView(finder.findRequiredView(source, R.id.rl_recommend_layout2, "field 'rlRecommendLayout2'"), R.id.rl_recommend_layout2, "field 'rlRecommendLayout2'");
    // llRecommendUser and llLive are looked up like any other view, so their layouts must contain
    // these ids even when the slots inside them are not shown.
    target.llRecommendUser = finder.castView(finder.findRequiredView(source, R.id.ll_recommend_user, "field 'llRecommendUser'"), R.id.ll_recommend_user, "field 'llRecommendUser'");
    target.sdvLiveAvatar1 = finder.castView(finder.findRequiredView(source, R.id.sdv_live_avatar1, "field 'sdvLiveAvatar1'"), R.id.sdv_live_avatar1, "field 'sdvLiveAvatar1'");
    target.tvLiveNickname1 = finder.castView(finder.findRequiredView(source, R.id.tv_live_nickname1, "field 'tvLiveNickname1'"), R.id.tv_live_nickname1, "field 'tvLiveNickname1'");
    target.tvLiveDescription1 = finder.castView(finder.findRequiredView(source, R.id.tv_live_description1, "field 'tvLiveDescription1'"), R.id.tv_live_description1, "field 'tvLiveDescription1'");
    target.tvGotoLive1 = finder.castView(finder.findRequiredView(source, R.id.tv_goto_live1, "field 'tvGotoLive1'"), R.id.tv_goto_live1, "field 'tvGotoLive1'");
    target.rlLiveLayout1 = finder.castView(finder.findRequiredView(source, R.id.rl_live_layout1, "field 'rlLiveLayout1'"), R.id.rl_live_layout1, "field 'rlLiveLayout1'");
    target.sdvLiveAvatar2 = finder.castView(finder.findRequiredView(source, R.id.sdv_live_avatar2, "field 'sdvLiveAvatar2'"), R.id.sdv_live_avatar2, "field 'sdvLiveAvatar2'");
    target.tvLiveNickname2 = finder.castView(finder.findRequiredView(source, R.id.tv_live_nickname2, "field 'tvLiveNickname2'"), R.id.tv_live_nickname2, "field 'tvLiveNickname2'");
    target.tvLiveDescription2 = finder.castView(finder.findRequiredView(source, R.id.tv_live_description2, "field 'tvLiveDescription2'"), R.id.tv_live_description2, "field 'tvLiveDescription2'");
    target.tvGotoLive2 = finder.castView(finder.findRequiredView(source, R.id.tv_goto_live2, "field 'tvGotoLive2'"), R.id.tv_goto_live2, "field 'tvGotoLive2'");
    target.rlLiveLayout2 = finder.castView(finder.findRequiredView(source, R.id.rl_live_layout2, "field 'rlLiveLayout2'"), R.id.rl_live_layout2, "field 'rlLiveLayout2'");
    target.llLive = finder.castView(finder.findRequiredView(source, R.id.ll_live, "field 'llLive'"), R.id.ll_live, "field 'llLive'");
    // The field name loadMore differs from its id tv_load_more. A failure message shows the quoted
    // field name, so search by id when tracing it in the layout.
    target.loadMore = finder.castView(finder.findRequiredView(source, R.id.tv_load_more, "field 'loadMore'"), R.id.tv_load_more, "field 'loadMore'");
    // The four tag views each need their own id. Removing one from the layout makes bind throw
    // here, not at first use.
    target.darenTag1 = finder.castView(finder.findRequiredView(source, R.id.sdv_daren_tag1, "field 'darenTag1'"), R.id.sdv_daren_tag1, "field 'darenTag1'");
    target.darenTag2 = finder.castView(finder.findRequiredView(source, R.id.sdv_daren_tag2, "field 'darenTag2'"), R.id.sdv_daren_tag2, "field 'darenTag2'");
    target.darenTag3 = finder.castView(finder.findRequiredView(source, R.id.sdv_daren_tag3, "field 'darenTag3'"), R.id.sdv_daren_tag3, "field 'darenTag3'");
    target.darenTag4 = finder.castView(finder.findRequiredView(source, R.id.sdv_daren_tag4, "field 'darenTag4'"), R.id.sdv_daren_tag4, "field 'darenTag4'");
    return unbinder;
  }

  /**
   * This protected hook lets a subclass of this binder return a subclass of the unbinder, for
   * example one whose unbindFields also clears extra fields of a subclassed holder.
   */
  protected TopRecommendUserViewHolderUnbinder<T> createUnbinder(T target) {
    return new TopRecommendUserViewHolderUnbinder<T>(target);
  }

  /**
   * This class holds the single target it was created for. A non-null target means the bindings
   * are live, and null means they have been cleared.
   */
  protected static class TopRecommendUserViewHolderUnbinder<T extends HomeAdapter.TopRecommendUserViewHolder> implements Unbinder {
    private T target;

    protected TopRecommendUserViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target null and throws, so a double unbind fails loudly instead of
      // passing unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Dropping the reference also stops this unbinder from keeping the holder, and through it
      // the views, reachable.
      target = null;
    }

    /**
     * This clears every field bind assigned, in the same order. A field added to bind must be
     * added here too, or unbind leaves that view referenced.
     */
    protected void unbindFields(T target) {
      target.sdvAvatar1 = null;
      target.tvNickname1 = null;
      target.tvDescription1 = null;
      target.tvFollow1 = null;
      target.rlRecommendLayout1 = null;
      target.sdvAvatar2 = null;
      target.tvNickname2 = null;
      target.tvDescription2 = null;
      target.tvFollow2 = null;
      target.rlRecommendLayout2 = null;
      target.llRecommendUser = null;
      target.sdvLiveAvatar1 = null;
      target.tvLiveNickname1 = null;
      target.tvLiveDescription1 = null;
      target.tvGotoLive1 = null;
      target.rlLiveLayout1 = null;
      target.sdvLiveAvatar2 = null;
      target.tvLiveNickname2 = null;
      target.tvLiveDescription2 = null;
      target.tvGotoLive2 = null;
      target.rlLiveLayout2 = null;
      target.llLive = null;
      target.loadMore = null;
      target.darenTag1 = null;
      target.darenTag2 = null;
      target.darenTag3 = null;
      target.darenTag4 = null;
    }
  }
}
