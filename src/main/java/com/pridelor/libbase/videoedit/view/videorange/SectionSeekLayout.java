/*
 * Draws a horizontal video timeline of one thumbnail per second, with half-screen spacers at both
 * ends, and lets the user mark sections over it. The section views sit in the scroll content, and
 * a draggable handle frame (rear handle, body, front handle) edits the active one. Pixel offsets
 * become milliseconds through the ratio mDuration / ((mItemCount - 2) * THUMB_WIDTH). Each move is
 * reported to OnSectionSeekListener, shifted by the trim start when a trim range is set.
 * setupTimeline must run first, because it creates mSections, caches the handle layout params and
 * wires the scroll listener and adapter.
 */
package com.pridelor.libbase.videoedit.view.videorange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.bean.ImageStickerBean;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class SectionSeekLayout extends RelativeLayout {

    private static final String TAG = SectionSeekLayout.class.getSimpleName();
    /**
     * Mode values for mScrollMode. In the passive mode, recycler scrolling is turned into
     * onSeekPosition calls. The auto mode switches to passive on the first user drag.
     */
    private static final String SCROLL_AUTO = "scroll_auto";
    private static final String SCROLL_PASSIVE = "scroll_passive";
    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Width in pixels of one one-second thumbnail. Every pixel-to-time conversion divides by a
     * multiple of it.
     */
    private static final int THUMB_WIDTH = 120;

    private final RecyclerAndScrollLayout mRecyclerAndScrollLayout;
    private final TextView mBodyView;
    private final View mSectionTools;
    private final ImageView mRearHandle;
    private final ImageView mFrontHandle;

    private final Context mContext;
    private final RelativeLayout mSectionTop;
    private FrameLayout.LayoutParams mSectionTopParams;
    private ViewGroup.LayoutParams mBodyParams;

    private String mVideoPath;

    /**
     * Thumbnail count plus two spacer items, so the number of one-second slots is always
     * mItemCount - 2.
     */
    private int mItemCount = 0;
    /**
     * Length in ms of the span the timeline shows. After setTrimRange this is trimEnd - trimStart
     * rather than the full video.
     */
    private long mDuration;
    /**
     * Full video length from setupTimeline. It is the upper clamp in notifySectionRanges, and
     * setTrimRange does nothing beyond storing the range while it is 0.
     */
    private long mOriginalDuration;
    // 裁剪开始时间
    private long mTrimStart;
    // 裁剪结束时间
    private long mTrimEnd;
    /**
     * Scroll offset of the content, set when the recycler goes idle and clamped to [0, slot count
     * * THUMB_WIDTH]. Adding it to raw screen X converts a finger position into content
     * coordinates.
     */
    private int mLastX = 0;
    private int mFrontWidth;
    private int mRearWidth;
    /**
     * Finger offset recorded on ACTION_DOWN and subtracted from getRawX on each move.
     */
    private float mOriginX;
    /**
     * Largest content x the handle frame may reach. It starts as the screen width, then becomes
     * content width - half screen + handle width once a section is laid out.
     */
    private int mRightLimit;
    /**
     * Left edge of the body, fixed while the front handle is dragged.
     */
    private int mLeftBound;
    /**
     * Total width of the handle frame (rear + body + front), captured when a body drag starts.
     */
    private int mRightBound;
    private final int mScreenWidth;
    /**
     * Smallest left margin the handle frame may take, which is half screen minus the handle width
     * after addView. With a 1080 px screen and a 30 px handle it is 510, putting the body's left
     * edge at 540, which is time 0.
     */
    private int mLeftBorder;
    /**
     * Right edge of the body, fixed while the rear handle moves the left edge.
     */
    private int mRightBorder;
    /**
     * Sections keyed by id. The same id is also the Integer tag of each section's TextView, which
     * updateActiveSection uses to find it.
     */
    private SparseArray<SectionInfo> mSections;
    private OnSectionSeekListener mListener;

    /**
     * Id of the section the handle frame edits. -1 means none has been started.
     */
    private int mActiveId = -1;
    private String mScrollMode = SCROLL_AUTO;
    private HorizontalScrollView mScrollView;
    private RelativeLayout mScrollContentLayout;
    private ThumbnailAdapter mAdapter;
    private int mCropX = 0, mCropY = 0;
    private int mCropWidth = 0, mCropHeight = 0;
    /**
     * Whole seconds of the trim start. It offsets the indices used in initThumbsList2.
     */
    private int mStartSecond;
    /**
     * One entry per thumbnail slot. The adapter reads position - 1, so its size must equal
     * mItemCount - 2.
     */
    private ArrayList<ImageStickerBean> mSectionThumbBeans;

    public SectionSeekLayout(Context context) {
        this(context, null);
    }

    public SectionSeekLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public SectionSeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Half of this width is the spacer size at each end, so content x = scroll offset +
        // screenWidth / 2 lies under the screen center.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.view_section_seek, this, true);

        mRecyclerAndScrollLayout = (RecyclerAndScrollLayout) findViewById(R.id.layout_recycler_and_scroll);

        mSectionTop = mRecyclerAndScrollLayout.findViewById(R.id.section_top);
        mSectionTools = mRecyclerAndScrollLayout.findViewById(R.id.section_tools);
        mRearHandle = mRecyclerAndScrollLayout.findViewById(R.id.seek_rear);
        mBodyView = mRecyclerAndScrollLayout.findViewById(R.id.seek_body);
        mFrontHandle = mRecyclerAndScrollLayout.findViewById(R.id.seek_front);

        // A tap anywhere on the root closes the section tools and reports onSectionDone.
        View sectionSeekRoot = findViewById(R.id.section_seek_root);
        sectionSeekRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSectionTools();
            }
        });

    }

    /**
     * Rebuilds mSectionThumbBeans with one entry per slot, in place if the list already exists so
     * the adapter's data stays the same list. The interval divides mDuration in long arithmetic
     * before multiplying, so a remainder is dropped. For example, 10500 over 10 intervals gives
     * 1050 * 1000. With no slots it falls back to MILLIS_PER_SECOND and adds nothing.
     */
    private void initThumbsList2() {
        QLog.logDebug(TAG, "initThumbsList()");
        int intervals = mItemCount - 2;
        int intervalValue = intervals > 0 ? (int) (mDuration / intervals * MILLIS_PER_SECOND) : MILLIS_PER_SECOND;
        if (mSectionThumbBeans == null) {
            mSectionThumbBeans = new ArrayList<>();
        } else {
            mSectionThumbBeans.clear();
        }

        // Indices start at mStartSecond, so a trimmed timeline continues the numbering from the
        // trim start instead of from zero.
        for (int i = mStartSecond; i < mStartSecond + intervals; i++) {
            mSectionThumbBeans.add(new ImageStickerBean(null, (long) intervalValue * i, true));
        }

        QLog.logDebug(TAG, "mItemCount : " + mItemCount);
        QLog.logDebug(TAG, "sectionThumbBeanList.size : " + mSectionThumbBeans.size());
    }


    /**
     * Dragging the rear handle moves the left edge of the active section while its right edge
     * stays put.
     */
    private void handleRearTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                notifySeekStart();
                // 保存handle的宽度
                mRearWidth = mRearHandle.getWidth();
                // 保存最右边的边界位置
                mRightBorder = mSectionTopParams.leftMargin + mRearWidth + mBodyParams.width;
                mOriginX = event.getX();
                QLog.logDebug(TAG, "mRearWidth:" + mRearWidth);
                QLog.logDebug(TAG, "mRightBorder:" + mRightBorder);
                QLog.logDebug(TAG, "mOriginX:" + mOriginX);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the handle frame is at leftMargin 400 with a 30 px rear handle and a
                // 360 px body, so mRightBorder is 790. Dragging x to 500 gives a body of 260 and a
                // section margin of 530. Clamping x to mRightBorder - mRearWidth keeps the width
                // at 0 or more.
                int x = (int) (event.getRawX() - mOriginX) + mLastX;
                if (x < mLeftBorder) {
                    x = mLeftBorder;
                }
                if (x > mRightBorder - mRearWidth) {
                    x = mRightBorder - mRearWidth;
                }

                mSectionTopParams.leftMargin = x;
                mSectionTop.setLayoutParams(mSectionTopParams);

                int width = mRightBorder - x - mRearWidth;
                mBodyParams.width = width;
                mBodyView.setLayoutParams(mBodyParams);
                // The new width is passed on directly: the body's measured width still reflects
                // the last layout pass here, because setLayoutParams only requests a new layout.
                updateActiveSection(width, x + mRearWidth);
                break;
        }


    }

    /**
     * Dragging the front handle changes only the body width. The left edge at mLeftBound stays
     * fixed, so the section keeps its margin.
     */
    private void handleFrontTouch(MotionEvent event) {
        int x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                notifySeekStart();
                mOriginX = event.getX();
                mRearWidth = mRearHandle.getWidth();
                mFrontWidth = mFrontHandle.getWidth();
                // 保存最左边的边界位置
                mLeftBound = mSectionTopParams.leftMargin + mRearWidth;
                break;
            case MotionEvent.ACTION_MOVE:
                // 本次触摸事件移动x坐标的差值 + 上次移动后最后的x坐标
                x = (int) (event.getRawX() - mOriginX) + mLastX;
                if (x < mLeftBound) {
                    x = mLeftBound;
                }
                // The upper clamp keeps the whole front handle inside mRightLimit. The lower clamp
                // at mLeftBound means the body width never goes below 0.
                if (x > mRightLimit - mFrontWidth) {
                    x = mRightLimit - mFrontWidth;
                }

                int bodyWidth = x - mLeftBound;
                mBodyParams.width = bodyWidth;
                mBodyView.setLayoutParams(mBodyParams);
                updateActiveSection(bodyWidth, mLeftBound);
                break;
        }
    }

    /**
     * Re-sends every section's range after a trim change, shifted by mTrimStart and clamped to [0,
     * mOriginalDuration]. Nothing is sent when there are no sections or no listener.
     */
    private void notifySectionRanges() {
        if (mSections != null && mSections.size() > 0) {
            for (int i = 0; i < mSections.size(); i++) {
                int id = mSections.keyAt(i);
                SectionInfo sectionInfo = mSections.get(id);
                if (sectionInfo != null && mListener != null) {
                    long start = sectionInfo.startTime;
                    long end = sectionInfo.endTime;
                    if (mTrimStart > 0) {
                        start = start + mTrimStart;
                        end = end + mTrimStart;
                    }
                    if (start < 0) start = 0;
                    if (end > mOriginalDuration) end = mOriginalDuration;
                    mListener.onSectionRangeChanged(sectionInfo.id, start, end);
                }
            }
        }
    }

    /**
     * Applies a new width and content-x margin to the active section's view, then turns them into
     * times. Example: screen 1080, margin 840, width 360, 10 slots, mDuration 10000. Start is 840
     * - 540 = 300 px and end is 660 px, which gives 2500 to 5500 ms. The listener gets those plus
     * mTrimStart when a trim range is set.
     */
    private void updateActiveSection(int width, int margin) {
        View view = mScrollContentLayout.findViewWithTag(mActiveId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
        view.requestLayout();

        SectionInfo sectionInfo = mSections.get(mActiveId);
        if (sectionInfo != null) {
            sectionInfo.leftMargin = margin;
            sectionInfo.width = width;

            // Subtracting the left spacer turns a content x into an offset from time 0 of the
            // shown span.
            int start = margin - mScreenWidth / 2;
            int end = width + start;
            QLog.logDebug(TAG, "mLastX : " + mLastX);
            QLog.logDebug(TAG, "start : " + start);
            QLog.logDebug(TAG, "end : " + end);
            int itemCount = (mItemCount - 2);
            int totalScrollWidth = itemCount * THUMB_WIDTH;
            long startTime = start * mDuration / totalScrollWidth;
            long endTime = end * mDuration / totalScrollWidth;
            QLog.logDebug(TAG, "startTime : " + startTime);
            QLog.logDebug(TAG, "endTime : " + endTime);

            sectionInfo.startTime = startTime;
            sectionInfo.endTime = endTime;
            if (mListener != null) {
                if (mTrimStart + mTrimEnd > 0) {
                    mListener.onSectionRangeChanged(mActiveId, mTrimStart + startTime, mTrimStart + endTime);
                    return;
                }
                mListener.onSectionRangeChanged(mActiveId, startTime, endTime);
            }
        }
    }


    /**
     * Called at the start of every handle drag, user scroll and section start, so the listener can
     * react before position updates arrive.
     */
    private void notifySeekStart() {
        if (mListener != null) {
            mListener.onSeekStart();
        }
    }

    /**
     * Maps a scroll offset to a time. Example: 10 slots (1200 px) over 10000 ms, so scrollX 600
     * gives 5000. The result is clamped to [0, mDuration] before it is sent.
     */
    private void seekToScrollX(int scrollX) {
        long time = (long) (scrollX * mDuration / (float) ((mItemCount - 2) * THUMB_WIDTH));
        if (time < 0) {
            time = 0;
        }
        if (time > mDuration) {
            time = mDuration;
        }
        if (mListener != null) {
            mListener.onSeekPosition(time);
        }
    }

    /**
     * Builds the adapter and takes the scroll view and content layout that section views are added
     * to, then listens to the recycler's scrolling.
     */
    private void initRecyclerScroll() {
        mAdapter = new ThumbnailAdapter();
        mRecyclerAndScrollLayout.setRecyclerViewAdapter(mAdapter);
        mScrollView = mRecyclerAndScrollLayout.getScrollView();
        mScrollContentLayout = (RelativeLayout) mRecyclerAndScrollLayout.getScrollViewContentLayout();

        mScrollView.setSmoothScrollingEnabled(true);

        mRecyclerAndScrollLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int scrollState = recyclerView.getScrollState();
                // Only a user drag leaves auto mode. Scrolls started from code, such as
                // seekToTime's smoothScrollBy, keep the mode as it was.
                if (mScrollMode.equals(SCROLL_AUTO) && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mScrollMode = SCROLL_PASSIVE;
                    notifySeekStart();
                }

                // mLastX is updated only once scrolling settles, so handle drags and new sections
                // use the settled offset, clamped to the scrollable range.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastX = mRecyclerAndScrollLayout.getScrollView().getScrollX();
                    if (mLastX < 0) {
                        mLastX = 0;
                    }
                    int dx = (mItemCount - 2) * THUMB_WIDTH;
                    if (mLastX > dx) {
                        mLastX = dx;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In passive mode, each scroll step reports the position under the screen center,
                // read from the scroll view rather than the recycler.
                if (mScrollMode.equals(SCROLL_PASSIVE)) {
                    if (mLastX < 0) {
                        mLastX = 0;
                    }
                    int deltaX = (mItemCount - 2) * THUMB_WIDTH;
                    if (mLastX > deltaX) {
                        mLastX = deltaX;
                    }
                    int scrollX = mRecyclerAndScrollLayout.getScrollView().getScrollX();
                    seekToScrollX(scrollX);
                }

            }
        });

    }

    /**
     * Reports onSectionDone only when the tools were VISIBLE, so repeated calls report once. A
     * section left INVISIBLE by removeSections does not fire it.
     */
    private void hideSectionTools() {
        if (mSectionTools.getVisibility() == VISIBLE) {
            mSectionTools.setVisibility(GONE);
            if (mListener != null) {
                mListener.onSectionDone(mActiveId);
            }
        }
    }

    /**
     * Dragging the body moves the whole handle frame and keeps its width. The section margin is x
     * plus the rear handle width, because the body starts after that handle.
     */
    private void handleBodyTouch(MotionEvent event) {
        int x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                notifySeekStart();
                mRearWidth = mRearHandle.getWidth();
                mFrontWidth = mFrontHandle.getWidth();
                // 保存最右边的边界
                mRightBound = mRearWidth + mBodyParams.width + mFrontWidth;
                // 计算出相对给父容器的点击坐标
                mOriginX = event.getX() + mRearWidth;

                break;
            case MotionEvent.ACTION_MOVE:
                // 本次触摸事件移动x坐标的差值 + 上次移动后最后的x坐标
                x = (int) (event.getRawX() - mOriginX) + mLastX;
                if (x < mLeftBorder) {
                    x = mLeftBorder;
                }
                // Keeps the entire frame, both handles included, at or left of mRightLimit.
                if (x > mRightLimit - mRightBound) {
                    x = mRightLimit - mRightBound;
                }
                mSectionTopParams.leftMargin = x;
                mSectionTop.setLayoutParams(mSectionTopParams);
                updateActiveSection(mBodyView.getMeasuredWidth(), x + mRearWidth);
                break;
        }
    }

    /**
     * Starts editing section id. An existing section is rebuilt with its stored geometry and
     * times, which gives a new TextView, and replaces the old entry. A new one is placed at the
     * screen center, lasting 1 slot or 3 slots when mDuration exceeds 3000 ms. Example: mLastX
     * 600, 10 slots, mDuration 10000, so the section covers 5000 to 8000 ms. If nothing could be
     * built, nothing is added or reported.
     */
    public void startSeek3(int id, String text) {
        QLog.logDebug(TAG, "startSeek() id : " + id + " text : " + text);
        notifySeekStart();
        mActiveId = id;

        SectionInfo sectionInfo = mSections.get(id);
        if (sectionInfo != null) {
            mScrollContentLayout.removeView(sectionInfo.view);
            int leftMargin = sectionInfo.leftMargin;
            sectionInfo.text = text;
            sectionInfo = new SectionInfo(mActiveId, text, leftMargin, sectionInfo.width, sectionInfo.startTime, sectionInfo.endTime);
            mSections.remove(mActiveId);
        } else {
            int deltaX = mScreenWidth / 2;
            int relativeStart = mLastX;
            int relativeEnd = mLastX;
            int start = mLastX + deltaX;

            int width = THUMB_WIDTH;
            if (mDuration > 1000 * 3) {
                width = THUMB_WIDTH * 3;
                relativeEnd = mLastX + width;
            } else {
                relativeEnd = mLastX + THUMB_WIDTH;
            }

            // When the timeline's end is visible there is no room to the right, so the section
            // ends at the center instead. With mLastX 600 it covers 240 to 600 px, which is 2000
            // to 5000 ms.
            if (mRecyclerAndScrollLayout.isLastItemVisible()) {
                start = start - width;
                relativeEnd = relativeStart;
                relativeStart = relativeEnd - width;
            }


            QLog.logDebug(TAG, "mLastX : " + mLastX);
            QLog.logDebug(TAG, "start : " + relativeStart);
            QLog.logDebug(TAG, "end : " + relativeEnd);

            int totalScrollWidth = (mItemCount - 2) * THUMB_WIDTH;
            // An empty timeline has zero slots. Skipping the division leaves sectionInfo null.
            if (totalScrollWidth > 0) {
                long startTime = relativeStart * mDuration / totalScrollWidth;
                long endTime = relativeEnd * mDuration / totalScrollWidth;
                QLog.logDebug(TAG, "startTime : " + startTime);
                QLog.logDebug(TAG, "endTime : " + endTime);
                sectionInfo = new SectionInfo(mActiveId, text, start, width, startTime, endTime);
            }
        }

        if (sectionInfo != null) {
            mSections.put(mActiveId, sectionInfo);
            // Adding the view also shows the tools and, after layout, moves the handle frame over
            // this section.
            sectionInfo.addView();
            if (mListener != null) {
                if (mTrimStart + mTrimEnd > 0) {
                    mListener.onSectionRangeChanged(mActiveId, mTrimStart + sectionInfo.startTime, mTrimStart + sectionInfo.endTime);
                    return;
                }
                mListener.onSectionRangeChanged(mActiveId, sectionInfo.startTime, sectionInfo.endTime);
            }
        }
    }


    public void refreshThumbs() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored crop values are applied only when a thumbnail is bound. Call refreshThumbs to apply
     * them to visible thumbnails.
     */
    public void setCropRect(int cropX, int cropY, int cropWidth, int cropHeight) {
        this.mCropX = cropX;
        this.mCropY = cropY;
        this.mCropWidth = cropWidth;
        this.mCropHeight = cropHeight;
    }

    public void setOnSectionSeekListener(OnSectionSeekListener listener) {
        this.mListener = listener;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setScrollAuto() {
        mScrollMode = SCROLL_AUTO;
    }

    /**
     * Recomputes the shown span as endTimeMs - startTimeMs and rebuilds the slots. Example:
     * mOriginalDuration 20000, range 4000 to 14000 gives mDuration 10000, 12 items and
     * mStartSecond 4. A range equal to the current one is ignored once slots exist. Before
     * setupTimeline supplies the original duration, the range is only stored.
     */
    public void setTrimRange(long startTimeMs, long endTimeMs) {
        if (mItemCount > 0) {
            if (startTimeMs == mTrimStart && endTimeMs == mTrimEnd) {
                return;
            }
        }
        mTrimStart = startTimeMs;
        mTrimEnd = endTimeMs;
        if (mOriginalDuration == 0) return;
        long cutEnd = mOriginalDuration - endTimeMs;
        long newDuration = mOriginalDuration - cutEnd;
        long timeLength = newDuration - startTimeMs;
        mDuration = timeLength;
        QLog.logDebug(TAG, "剪切后的视频长度 : " + timeLength);
        mItemCount = (int) (timeLength / 1000) + 2;
        QLog.logDebug(TAG, "itemCount : " + mItemCount);
        mStartSecond = (int) (startTimeMs / 1000);

        initThumbsList2();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The new slot count changes the content width, so the content is resized and both views
        // are scrolled back to 0, which seeks to the span start.
        if (mRecyclerAndScrollLayout != null && mRecyclerAndScrollLayout.getScrollView() != null) {
            mRecyclerAndScrollLayout.updateScrollContentWidth();
            int lastScrollX = mRecyclerAndScrollLayout.getScrollView().getScrollX();
            QLog.logDebug(TAG, "getScrollX" + lastScrollX);
            mRecyclerAndScrollLayout.getRecyclerView().scrollBy(-lastScrollX, 0);
            mRecyclerAndScrollLayout.getScrollView().scrollTo(0, 0);
            seekToScrollX(0);
        }
        notifySectionRanges();
    }

    public void setScrollPassive() {
        mScrollMode = SCROLL_PASSIVE;
    }


    /**
     * Sets the timeline up and must run before the other public calls that use sections or the
     * scroll views. A stored trim range is reapplied first, and any mDuration already computed
     * wins over the passed duration. Every call replaces mSections with an empty map and resets
     * the borders to the screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupTimeline(long duration, String path) {
        QLog.logDebug(TAG, "duration : " + duration);
        QLog.logDebug(TAG, "path : " + path);


        mOriginalDuration = duration;

        if (mTrimStart + mTrimEnd > 0) {
            setTrimRange(mTrimStart, mTrimEnd);
        }
        // 已按裁剪区间算出时长时沿用该时长
        if (mDuration > 0) {
            duration = mDuration;
        }
        mDuration = duration;

        mVideoPath = path;
        mLeftBorder = 0;
        mRightLimit = mScreenWidth;

        mSections = new SparseArray<>();
        mItemCount = (int) (duration / 1000) + 2;
        initThumbsList2();
        // The cached params are mutated and reapplied by every drag handler and by addView's
        // layout callback.
        mSectionTopParams = (FrameLayout.LayoutParams) mSectionTop.getLayoutParams();
        mBodyParams = mBodyView.getLayoutParams();

        // 设置滑动边界控制
        mRearHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scroll view from taking over the gesture, so the drag moves the handle
                // instead of the timeline.
                mScrollView.requestDisallowInterceptTouchEvent(true);
                handleRearTouch(event);
                return true;
            }
        });

        // 设置滑动区间控制
        mBodyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScrollView.requestDisallowInterceptTouchEvent(true);
                handleBodyTouch(event);
                return true;
            }
        });

        mFrontHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScrollView.requestDisallowInterceptTouchEvent(true);
                handleFrontTouch(event);
                return true;
            }
        });


        initRecyclerScroll();


    }

    /**
     * Callbacks for section and seek events. Times are in milliseconds and include mTrimStart
     * whenever a trim range is set.
     */
    public interface OnSectionSeekListener {
        void onSectionSelected(int id);

        void onSectionUpdated(int id);

        void onSeekStart();

        void onSectionDone(int id);

        void onSectionRangeChanged(int id, long start, long end);

        void onSeekPosition(long timeMs);
    }

    public boolean isToolsVisible() {
        return mSectionTools.getVisibility() == VISIBLE;
    }

    /**
     * Inverse of seekToScrollX. Example: 5000 ms over 10000 ms and 1200 px gives x = 600, and the
     * recycler is smoothly scrolled by the difference to the current offset. No scroll happens
     * when the target equals the current offset.
     */
    public void seekToTime(long timeMs) {
        hideSectionTools();
        int deltaX = (mItemCount - 2);
        int totalScrollWidth = deltaX * THUMB_WIDTH;
        int x = (int) (timeMs * (totalScrollWidth * 1F) / mDuration);

        if (mScrollView != null && x != mScrollView.getScrollX() && mRecyclerAndScrollLayout.getScrollView() != null) {
            int scrollX = mRecyclerAndScrollLayout.getScrollView().getScrollX();
            int offsetX = x - scrollX;
            mRecyclerAndScrollLayout.getRecyclerView().smoothScrollBy(offsetX, 0);
        }
    }

    /**
     * Ids without a section are skipped. The tools are hidden with INVISIBLE and no onSectionDone
     * callback.
     */
    public void removeSections(List<Integer> ids) {
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i);
            SectionInfo sectionInfo = mSections.get(id);
            if (sectionInfo != null) {
                QLog.logDebug(TAG, "删除 : " + sectionInfo.view.getText());
                mScrollContentLayout.removeView(sectionInfo.view);
                mSections.remove(id);
                mSections.delete(id);
            }
        }
        if (mSectionTools.getVisibility() == VISIBLE) {
            mSectionTools.setVisibility(INVISIBLE);
        }
    }


    /**
     * A section's geometry in content coordinates, its times relative to the shown span, and the
     * TextView that draws it. Height is read from the handle frame when the object is built, so it
     * is 0 if that view has not been laid out yet.
     */
    public class SectionInfo {
        public int id;
        public int leftMargin;
        public int width;
        public int height;
        public long startTime;
        public long endTime;
        public TextView view;
        public String text;

        public SectionInfo(int id, String text, int leftMargin, int width, long startTime, long endTime) {
            this.id = id;
            this.text = text;
            this.leftMargin = leftMargin;
            this.width = width;
            this.height = mSectionTop.getHeight();
            this.startTime = startTime;
            this.endTime = endTime;

            this.view = new TextView(mContext);
            this.view.setTag(id);
            this.view.setGravity(Gravity.CENTER_VERTICAL);
            this.view.setSingleLine(true);
            this.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            this.view.setTextColor(Color.parseColor("#ffffff"));
            this.view.setPadding(DensityUtils.dp2px(mContext, 2), 0, 0, 0);
            this.view.setText(text);
            this.view.setBackgroundColor(Color.parseColor("#80f44338"));

            // Clicking while tools are open only closes them. Otherwise it re-enters editing with
            // the text captured at construction.
            this.view.setOnClickListener(v -> onSectionClick(id, text, v));
        }

        private void onSectionClick(int id, String text, View v) {
            if (isToolsVisible()) {
                hideSectionTools();
                return;
            }
            startSeek3(id, text);
            if (mListener != null) {
                mListener.onSectionSelected(id);
            }
        }

        /**
         * Adds the section view at its margin, then waits one layout pass so the rear handle's
         * measured width is known. After that pass it aligns the handle frame so the body starts
         * at the section's left edge, and sets the drag limits from the laid-out content width.
         * The listener removes itself so it runs only once.
         */
        public void addView() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, this.height);
            layoutParams.leftMargin = this.leftMargin;
            mScrollContentLayout.addView(this.view, layoutParams);

            mSectionTools.setVisibility(VISIBLE);
            mScrollContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mScrollContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int handleWidth = mRearHandle.getMeasuredWidth();
                    mSectionTopParams.leftMargin = leftMargin - handleWidth;
                    mSectionTop.setLayoutParams(mSectionTopParams);
                    mBodyParams.width = width;
                    mBodyView.setLayoutParams(mBodyParams);
                    mLeftBorder = mScreenWidth / 2 - handleWidth;
                    mRightLimit = mScrollContentLayout.getMeasuredWidth() - mScreenWidth / 2 + handleWidth;
                }
            });
        }


        @Override
        public String toString() {
            return "SectionInfo{" +
                    "id=" + id +
                    ", leftMargin=" + leftMargin +
                    ", width=" + width +
                    ", height=" + height +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", view=" + view +
                    ", text='" + text + '\'' +
                    '}';
        }

    }


    /**
     * Binds mItemCount items. Positions 0 and mItemCount - 1 are half-screen empty spacers that
     * let time 0 and the end reach the screen center, and the rest are THUMB_WIDTH thumbnails.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

        @NonNull
        @Override
        public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thumbnail, null);

            return new ThumbnailViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return mItemCount;
        }

        @Override
        public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
            if (holder.target != null) {
                Glide.with(getContext()).clear(holder.target);
                holder.target = null;
            }

            if (position == 0 || position == mItemCount - 1) {
                layoutParams.width = mScreenWidth / 2;
                holder.thumbnail.setLayoutParams(layoutParams);
                holder.thumbnail.setImageBitmap(null);
            } else {
                layoutParams.width = THUMB_WIDTH;
                holder.thumbnail.setLayoutParams(layoutParams);
                // The time comes from the slot list built by initThumbsList2, which is offset by
                // one for the leading spacer.
                long time = mSectionThumbBeans.get(position - 1).getTime();

                // The request is built from this slot's time and mVideoPath, and the callback
                // below receives the resulting Bitmap.
                holder.target = Glide.with(getContext()).setDefaultRequestOptions(new RequestOptions().frame(time))
                        .asBitmap().load(mVideoPath)
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Bitmap bitmap = resource;
                                // Cropping happens only when both crop sizes are positive.
                                // Otherwise the bitmap is shown as delivered.
                                if (mCropWidth > 0 && mCropHeight > 0) {
                                    bitmap = Bitmap.createBitmap(resource, mCropX, mCropY, mCropWidth, mCropHeight);
                                }
                                holder.thumbnail.setImageBitmap(bitmap);
                            }


                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                holder.thumbnail.setImageDrawable(placeholder);
                            }

                        });


            }

            holder.thumbnail.setOnClickListener(v -> onThumbClick(position, v));

        }

        /**
         * Only the spacer items react to a click, by closing the section tools.
         */
        private void onThumbClick(int position, View v) {
            boolean isFirst = position == 0;
            boolean isLast = position == mItemCount - 1;
            if (isFirst || isLast) {
                hideSectionTools();
            }
        }


        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public CustomTarget<Bitmap> target;


            public ThumbnailViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            }
        }
    }


}
