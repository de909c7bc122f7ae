package com.renratro.sensornearcover.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Touch listener for a ListView that lets a row be swiped sideways to dismiss it. A row goes when
 * it is dragged past half the list's width, or flung sideways fast enough. It then slides out,
 * fades, and its height shrinks to zero; once every pending row has collapsed the callbacks get
 * the dismissed positions in descending order, so the adapter can remove them one by one.
 * <p>
 * Set it with listView.setOnTouchListener and pass makeScrollListener() to setOnScrollListener,
 * so that no swipe starts while the list is scrolling.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	/**
	 * Decides which rows may be swiped and removes the dismissed ones.
	 */
	public interface DismissCallbacks {
		boolean canDismiss(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	private final int mSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private final long mAnimationTime;

	private final ListView mListView;
	private final DismissCallbacks mCallbacks;
	/**
	 * Starts at 1, not 0, so the divisions by width never divide by zero before the list has been
	 * measured.
	 */
	private int mViewWidth = 1;

	// Rows that have been dismissed and are collapsing; reported together when the last one ends.
	private final List<PendingDismissData> mPendingDismisses = new ArrayList<PendingDismissData>();
	private int mDismissAnimationRefCount = 0;

	// State of the current touch.
	private float mDownX;
	private float mDownY;
	private boolean mSwiping;
	private int mSwipingSlop;
	private VelocityTracker mVelocityTracker;
	private int mDownPosition;
	private View mDownView;
	private boolean mPaused;

	public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		mSlop = vc.getScaledTouchSlop();
		// Sixteen times the system minimum, so only a quick flick dismisses a row dragged less
		// than half the width.
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		mAnimationTime = listView.getContext().getResources().getInteger(
				android.R.integer.config_shortAnimTime);
		mListView = listView;
		mCallbacks = callbacks;
	}

	/**
	 * Turns swiping off (true) or back on (false).
	 */
	public void setEnabled(boolean enabled) {
		mPaused = !enabled;
	}

	/**
	 * A scroll listener that pauses swiping while the list scrolls and resumes it when the list
	 * comes to rest.
	 */
	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Read lazily: the list is 0 wide until laid out, and any value below 2 is fetched again
		// on the next touch.
		if (mViewWidth < 2) {
			mViewWidth = mListView.getWidth();
		}

		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				if (mPaused) {
					return false;
				}

				// Find the row under the finger.
				mDownView = null;
				Rect rect = new Rect();
				int childCount = mListView.getChildCount();
				int[] listViewCoords = new int[2];
				mListView.getLocationOnScreen(listViewCoords);
				// Raw screen coordinates minus the list's screen position give coordinates in the
				// list, the same frame as each child's hit rect.
				int x = (int) motionEvent.getRawX() - listViewCoords[0];
				int y = (int) motionEvent.getRawY() - listViewCoords[1];
				View child;
				for (int i = 0; i < childCount; i++) {
					child = mListView.getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains(x, y)) {
						mDownView = child;
						break;
					}
				}

				if (mDownView != null) {
					mDownX = motionEvent.getRawX();
					mDownY = motionEvent.getRawY();
					mDownPosition = mListView.getPositionForView(mDownView);
					// A row the callbacks refuse gets no velocity tracker, so every later event of
					// this touch is ignored.
					if (mDownPosition != ListView.INVALID_POSITION && mCallbacks.canDismiss(mDownPosition)) {
						mVelocityTracker = VelocityTracker.obtain();
						mVelocityTracker.addMovement(motionEvent);
					} else {
						mDownView = null;
					}
				}
				// Let the list handle the touch too (clicks, scrolling).
				return false;
			}

			case MotionEvent.ACTION_CANCEL: {
				if (mVelocityTracker == null) {
					break;
				}

				if (mDownView != null && mSwiping) {
					putBack(mDownView);
				}
				resetTouchState();
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (mVelocityTracker == null) {
					break;
				}

				float deltaX = motionEvent.getRawX() - mDownX;
				mVelocityTracker.addMovement(motionEvent);
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocityX = mVelocityTracker.getXVelocity();
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
				boolean dismiss = false;
				boolean dismissRight = false;
				// Integer half width: on a 1080 px list the drag must exceed 540 px. mSwiping is
				// required, so a tap never dismisses.
				if (Math.abs(deltaX) > mViewWidth / 2 && mSwiping) {
					dismiss = true;
					dismissRight = deltaX > 0;
				} else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
						&& absVelocityY < absVelocityX && mSwiping) {
					// A fling counts only in the direction the row was dragged.
					dismiss = (velocityX < 0) == (deltaX < 0);
					dismissRight = velocityX > 0;
				}
				if (dismiss && mDownPosition != ListView.INVALID_POSITION) {
					// Slide the row out, then collapse it.
					final View downView = mDownView;
					final int downPosition = mDownPosition;
					// Counted before the slide starts, so performDismiss waits for this row too
					// before reporting.
					++mDismissAnimationRefCount;
					mDownView.animate()
							.translationX(dismissRight ? mViewWidth : -mViewWidth)
							.alpha(0)
							.setDuration(mAnimationTime)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									// Uses the copies, because resetTouchState below clears
									// mDownView and mDownPosition long before the slide ends.
									performDismiss(downView, downPosition);
								}
							});
				} else {
					// Not far or fast enough.
					putBack(mDownView);
				}
				resetTouchState();
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (mVelocityTracker == null || mPaused) {
					break;
				}

				mVelocityTracker.addMovement(motionEvent);
				float deltaX = motionEvent.getRawX() - mDownX;
				float deltaY = motionEvent.getRawY() - mDownY;
				// A swipe starts when sideways travel passes the slop and vertical travel is under
				// half of it; e.g. dx 30 allows dy under 15.
				if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
					mSwiping = true;
					// Subtracted from the translation so the row starts moving from 0 instead of
					// jumping by the slop.
					mSwipingSlop = (deltaX > 0 ? mSlop : -mSlop);
					// Keeps parents from taking the touch away once the swipe has started.
					mListView.requestDisallowInterceptTouchEvent(true);

					// Cancel the list's own handling of this touch (press state, long press).
					MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL
							| (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					mListView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}

				if (mSwiping) {
					// Alpha reaches 0 at half the width: on a 1000 px list, dx 250 gives alpha
					// 0.5.
					mDownView.setTranslationX(deltaX - mSwipingSlop);
					mDownView.setAlpha(Math.max(0f, Math.min(1f,
							1f - 2f * Math.abs(deltaX) / mViewWidth)));
					return true;
				}
				break;
			}
		}
		return false;
	}

	/** Slides the row back to its place. */
	private void putBack(View view) {
		view.animate()
				.translationX(0)
				.alpha(1)
				.setDuration(mAnimationTime)
				.setListener(null);
	}

	private void resetTouchState() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
		}
		mVelocityTracker = null;
		mDownX = 0;
		mDownY = 0;
		mDownView = null;
		mDownPosition = ListView.INVALID_POSITION;
		mSwiping = false;
	}

	private static class PendingDismissData implements Comparable<PendingDismissData> {
		public int position;
		public View view;
		public int layoutHeight;

		public PendingDismissData(int position, View view, int layoutHeight) {
			this.position = position;
			this.view = view;
			this.layoutHeight = layoutHeight;
		}

		@Override
		public int compareTo(PendingDismissData other) {
			// Descending by position.
			return other.position - position;
		}
	}

	/**
	 * Shrinks the dismissed row's height to zero. When the last pending row has collapsed, the
	 * callbacks get all pending positions in descending order and the rows are reset for reuse.
	 */
	private void performDismiss(final View dismissView, final int dismissPosition) {
		final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
		final int originalHeight = dismissView.getHeight();

		// Shrinks to 1 px, not 0. The original height is put back after the callbacks.
		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(mAnimationTime);

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				--mDismissAnimationRefCount;
				if (mDismissAnimationRefCount == 0) {
					// Descending order lets the adapter remove positions one at a time without
					// shifting those still to be removed.
					Collections.sort(mPendingDismisses);

					int[] dismissPositions = new int[mPendingDismisses.size()];
					for (int i = mPendingDismisses.size() - 1; i >= 0; i--) {
						dismissPositions[i] = mPendingDismisses.get(i).position;
					}
					mCallbacks.onDismiss(mListView, dismissPositions);

					// The list will show other items in these recycled rows; restore them.
					mDownPosition = ListView.INVALID_POSITION;

					ViewGroup.LayoutParams lp;
					for (PendingDismissData pendingDismiss : mPendingDismisses) {
						pendingDismiss.view.setAlpha(1f);
						pendingDismiss.view.setTranslationX(0);
						lp = pendingDismiss.view.getLayoutParams();
						// Restores lp.height as captured. This may be a WRAP_CONTENT or
						// MATCH_PARENT constant rather than the measured pixels.
						lp.height = pendingDismiss.layoutHeight;
						pendingDismiss.view.setLayoutParams(lp);
					}

					mPendingDismisses.clear();
				}
			}
		});

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				lp.height = (Integer) valueAnimator.getAnimatedValue();
				dismissView.setLayoutParams(lp);
			}
		});

		// Captured before the animator starts writing pixel heights into lp.
		mPendingDismisses.add(new PendingDismissData(dismissPosition, dismissView, lp.height));
		animator.start();
	}
}
