/*
 * Fills the seven view fields of a profile user-comment row holder from the inflated row, and
 * clears them again later. bind finds each required id in the source view, casts the view to the
 * field's type and assigns it to the target. It then returns an unbinder that keeps the target.
 * The first unbind nulls those fields; any later call throws, since the unbinder's target
 * reference is gone by then.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ProfileUserCommentAdapter$ViewHolder$$ViewBinder<T extends ProfileUserCommentAdapter.ViewHolder> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, final T target, Object source) {
	    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
		View view;
		// findRequiredView fails if the id is missing from the layout, and castView fails if the
		// view has the wrong type; the quoted field name ends up in that error message.
		view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
		target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = finder.castView(view, R.id.name, "field 'name'");
		view = finder.findRequiredView(source, R.id.time, "field 'time'");
		target.time = finder.castView(view, R.id.time, "field 'time'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.page_image, "field 'pageImage'");
		target.pageImage = finder.castView(view, R.id.page_image, "field 'pageImage'");
		view = finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'");
		target.articleTitle = finder.castView(view, R.id.article_title, "field 'articleTitle'");
		view = finder.findRequiredView(source, R.id.articledescription, "field 'articledescription'");
		target.articledescription = finder.castView(view, R.id.articledescription, "field 'articledescription'");
	    return unbinder;
	}

	protected static class InnerUnbinder<T extends ProfileUserCommentAdapter.ViewHolder> implements Unbinder {
	    private T target;

	    protected InnerUnbinder(T target) {
	        this.target = target;
	    }

	    @Override public final void unbind() {
	        if (target == null) throw new IllegalStateException("Bindings already cleared.");
	        unbind(target);
	        target = null;
	    }

	    protected void unbind(T target) {
    		target.avatar = null;
    		target.name = null;
    		target.time = null;
    		target.title = null;
    		target.pageImage = null;
    		target.articleTitle = null;
    		target.articledescription = null;
	    }
	}
}
