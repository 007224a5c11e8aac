/*
 * Wires the publish-article screen's views to the fields of a PublishArticleActivity. bind finds
 * each required view by id in the source, casts it to the field's type where the field needs one,
 * and stores it. Four of these views (address, photo, group chooser and title row) also get a
 * click listener that forwards to the activity's single OnClick. The returned unbinder holds the
 * activity until unbind, which clears every field that bind set.
 */
package com.quadatra.getfun.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quadatra.getfun.R;

public class PublishArticleActivity$$ViewBinder<T extends com.quadatra.getfun.publish.PublishArticleActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
		View view;
		view = finder.findRequiredView(source, R.id.editor, "field 'mEditor'");
		target.mEditor = finder.castView(view, R.id.editor, "field 'mEditor'");
		view = finder.findRequiredView(source, R.id.article_title, "field 'mTitle'");
		target.mTitle = finder.castView(view, R.id.article_title, "field 'mTitle'");
		view = finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
		target.mActionBar = finder.castView(view, R.id.action_bar, "field 'mActionBar'");
		view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'OnClick'");
		target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
		// The debouncing listener ignores clicks that come in quick succession. Every wired view
		// forwards to the same OnClick, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.add_emoij, "field 'addEmoij'");
		target.addEmoij = finder.castView(view, R.id.add_emoij, "field 'addEmoij'");
		view = finder.findRequiredView(source, R.id.add_photo, "field 'addPhoto' and method 'OnClick'");
		target.addPhoto = finder.castView(view, R.id.add_photo, "field 'addPhoto'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_count, "field 'mTextCount'");
		target.mTextCount = finder.castView(view, R.id.text_count, "field 'mTextCount'");
		// mBottomBar and getBangContainer are plain View fields, so the found view is stored
		// without a cast.
		view = finder.findRequiredView(source, R.id.article_tool_bar, "field 'mBottomBar'");
		target.mBottomBar = view;
		view = finder.findRequiredView(source, R.id.title_length, "field 'titleCount'");
		target.titleCount = finder.castView(view, R.id.title_length, "field 'titleCount'");
		view = finder.findRequiredView(source, R.id.pub_to_bang_view, "field 'pubToBangView'");
		target.pubToBangView = finder.castView(view, R.id.pub_to_bang_view, "field 'pubToBangView'");
		view = finder.findRequiredView(source, R.id.get_bang_container, "field 'getBangContainer' and method 'OnClick'");
		target.getBangContainer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.editor_title_layout, "field 'titleLayout' and method 'OnClick'");
		target.titleLayout = finder.castView(view, R.id.editor_title_layout, "field 'titleLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		return unbinder;
	}

	/**
	 * Keeps the bound activity so that unbind can clear its view fields later.
	 */
	protected static class InnerUnbinder<T extends com.quadatra.getfun.publish.PublishArticleActivity> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// target is cleared after the first unbind, so a second call fails loudly instead of
			// doing nothing.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Must null the same twelve fields that bind assigns. Any field that bind sets but this
		 * method misses stays referenced after unbinding.
		 */
		protected void unbind(T target) {
			target.mEditor = null;
			target.mTitle = null;
			target.mActionBar = null;
			target.addAddress = null;
			target.addEmoij = null;
			target.addPhoto = null;
			target.mTextCount = null;
			target.mBottomBar = null;
			target.titleCount = null;
			target.pubToBangView = null;
			target.getBangContainer = null;
			target.titleLayout = null;
		}
	}
}
