/*
 * A RelativeLayout that inflates a RecyclerView and a HorizontalScrollView and keeps them moving
 * together. Recycler scroll deltas are applied to the scroll view with scrollBy. Touches on the
 * scroll view are handed to the recycler instead of scrolling it directly.
 * updateScrollContentWidth sizes the scroll content after the recycler's next layout so both views
 * have matching scroll ranges. setRecyclerViewAdapter must be used to set the adapter, because the
 * width update needs the stored adapter.
 */
package com.pridelor.libbase.videoedit.view.videorange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.videoedit.R;

public class RecyclerAndScrollLayout extends RelativeLayout {
    private RelativeLayout sectionTop;
    private LinearLayout sectionTools;
    private RecyclerView recyclerView;
    private HorizontalScrollView scrollView;
    private RelativeLayout scrollContentLayout;
    private RecyclerView.Adapter adapter;
    static private final String TAG = RecyclerAndScrollLayout.class.getSimpleName();

    public RecyclerAndScrollLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RecyclerAndScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecyclerAndScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recycler_scroll, this, true);
        recyclerView = findViewById(R.id.rc_list);
        scrollView =  findViewById(R.id.hs_scroll);
        scrollContentLayout = findViewById(R.id.ll_scroll_list);
        sectionTop = findViewById(R.id.section_top);
        sectionTools = findViewById(R.id.section_tools);
        initListeners();
    }

    /**
     * Expects a LinearLayoutManager; any other manager fails the cast. With zero items, both sides
     * are -1, so this returns true.
     */
    public boolean isLastItemVisible() {
        LinearLayoutManager manager = ((LinearLayoutManager)this.recyclerView.getLayoutManager());
        int lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition();
        return lastVisiblePosition == manager.getItemCount() - 1;
    }

    /**
     * Does nothing until an adapter has been set through setRecyclerViewAdapter.
     */
    public void updateScrollContentWidth() {
        if (null == this.adapter) return;
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first callback so the width is computed once per call and
                        // not on every later layout pass.
                        RecyclerAndScrollLayout.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int getItemCount = RecyclerAndScrollLayout.this.adapter.getItemCount();
                        QLog.logDebug(TAG, "getItemCount : " + getItemCount);
                        ViewGroup layout = RecyclerAndScrollLayout.this.getScrollViewContentLayout();
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        View firstChild = RecyclerAndScrollLayout.this.recyclerView.getChildAt(0);
                        View secondChild = RecyclerAndScrollLayout.this.recyclerView.getChildAt(1);
                        // Needs at least two laid-out children. Otherwise the content width is
                        // left unchanged.
                        if (firstChild != null && secondChild != null) {
                            int firstItemWidth = firstChild.getMeasuredWidth();
                            int otherItemWidth = secondChild.getMeasuredWidth();
                            // Two edge items use the first child's width, the rest the second child's
                            layoutParams.width = firstItemWidth * 2 + otherItemWidth * (getItemCount - 2);
                            Log.d(TAG, "layoutParams.width : " + layoutParams.width);
                            layout.setLayoutParams(layoutParams);
                            layout.requestLayout();
                        }
                    }
                }
        );
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public ViewGroup getScrollViewContentLayout() {
        return scrollContentLayout;
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        // Schedules the content width update for after the recycler lays out the new adapter's
        // items.
        this.updateScrollContentWidth();
    }

    private  boolean onScrollViewTouch(View view, MotionEvent event) {
        // Touches on the scroll view drive the recycler view
        this.recyclerView.onTouchEvent(event);
        // Returning true consumes the event, so the scroll view never scrolls from its own
        // touches. It moves only through the scrollBy calls in onScrolled.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Changes reported while the recycler is idle are skipped. Only drag and fling
                // movement is copied to the scroll view.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerAndScrollLayout.this.scrollView.scrollBy(dx, dy);
                }
            }
        });
        this.scrollView.setOnTouchListener((view, event) -> onScrollViewTouch(view, event));
    }

}
