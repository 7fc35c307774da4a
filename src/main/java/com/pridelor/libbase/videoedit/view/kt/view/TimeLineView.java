/*
 * Shows a strip of video thumbnails whose height is a fixed dimension resource. Call setVideo
 * before the view is laid out. Each width change in onSizeChanged then starts getBitmap on a
 * TaskRunner background task. That task pulls evenly spaced frames with MediaMetadataRetriever,
 * scales and crops each one, and after every frame passes a copy of the growing LongSparseArray
 * to returnBitmaps. returnBitmaps posts the array into mBitmapList and invalidates, and onDraw lays
 * the stored frames left to right.
 */
package com.pridelor.libbase.videoedit.view.kt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.error.ErrorReport;
import com.pridelor.libbase.videoedit.view.kt.utils.TaskRunner;
import com.pridelor.libbase.videoedit.view.kt.utils.ThreadUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class TimeLineView extends View {
   private int mBitmapHeight;
   private int mBitmapLeft;
   /**
    * Thumbnail height in pixels, set in init. onMeasure uses it as the content height and
    * getBitmap scales every frame to it.
    */
   private int mHeightView;
   @Nullable
   private LongSparseArray<Bitmap> mBitmapList;
   @Nullable
   private Uri mVideoUri;
   private int mBitmapWidth;
   private int mBitmapTop;

   private final void init() {
      this.mHeightView = this.getContext().getResources().getDimensionPixelOffset(R.dimen.qnet_video_edit_frames_video_height);
   }

   /**
    * Runs once per extracted frame with a copy of the array so far, so the strip fills in as
    * extraction goes on rather than all at the end.
    */
   private final void returnBitmaps(LongSparseArray<Bitmap> thumbnailList) {
      // Hand the frames over on the UI thread and redraw
      ThreadUtils.INSTANCE.postDelayed("", () -> {
         this.mBitmapList = thumbnailList;
         this.invalidate();
      }, 0L);
   }

   /**
    * Does nothing if no video is set. Any failure inside the task, including a bad duration
    * string, is reported through CrashReportUtil, and no further frames are added.
    */
   private final void getBitmap(int viewWidth) {
      if (this.mVideoUri != null) {
         TaskRunner.INSTANCE.execute(new TaskRunner.Task("", 0L, "") {
            @Override
            public void run() {
               MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
               try {
                  LongSparseArray<Bitmap> thumbnailList = new LongSparseArray<>();
                  mediaMetadataRetriever.setDataSource(TimeLineView.this.getContext(), TimeLineView.this.mVideoUri);
                  // Duration in microseconds
                  long duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(9)) * 1000L;
                  int frameHeight = TimeLineView.this.mHeightView;
                  // This first frame is used only to measure the source aspect ratio.
                  Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0L, 2);
                  Integer bitmapWidth;
                  if (bitmap != null) {
                     bitmapWidth = bitmap.getWidth();
                  } else {
                     bitmapWidth = null;
                  }

                  // A null first frame makes this throw, so the outer catch reports it and no
                  // thumbnails are produced.
                  Objects.requireNonNull(bitmapWidth);
                  // Thumbnails keep the first frame's aspect ratio at the view's height
                  int scaledWidth = (int) ((float) bitmapWidth.intValue() / bitmap.getHeight() * frameHeight);
                  // Example: viewWidth 1100 with scaledWidth 177 gives ceil(6.21) = 7, which the
                  // check below raises to 11.
                  int frameCount = (int) (float) Math.ceil((float) viewWidth / scaledWidth);
                  if (frameCount < 11) {
                     frameCount = 11;
                  }

                  // Each frame is cropped from its left edge to this width. With viewWidth 1100
                  // that is 100 px, so eleven frames exactly span the view.
                  int eachFrameWidth = viewWidth / 11;
                  // Example: a 10000 ms video gives 10,000,000 µs, and 11 frames are spaced
                  // 909,090 µs apart.
                  long frameInterval = duration / frameCount;

                  for (int index = 0; index < frameCount; index++) {
                     long startTime = (long) index * frameInterval;
                     bitmap = mediaMetadataRetriever.getFrameAtTime(startTime, 2);
                     if (bitmap != null) {
                        try {
                           // If scaling or cropping throws, bitmap keeps the last result that
                           // succeeded, so an uncropped frame can be stored.
                           bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, frameHeight, false);
                           bitmap = Bitmap.createBitmap(bitmap, 0, 0, eachFrameWidth, bitmap.getHeight());
                        } catch (Exception e) {
                           e.printStackTrace();
                        }

                        thumbnailList.put((long) index, bitmap);
                        TimeLineView.this.returnBitmaps(thumbnailList.clone());
                     }
                  }

               } catch (Exception e) {
                  CrashReportUtil.reportException(new ErrorReport(e.getMessage()));
               } finally {
                  try {
                     mediaMetadataRetriever.release();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

            }
         });
      }
   }

   public final void setBitmapRect(int bitmapLeft, int bitmapTop, int bitmapWidth, int bitmapHeight) {
      this.mBitmapLeft = bitmapLeft;
      this.mBitmapTop = bitmapTop;
      this.mBitmapWidth = bitmapWidth;
      this.mBitmapHeight = bitmapHeight;
   }

   @Override
   public void onDraw(@NotNull Canvas canvas) {
      super.onDraw(canvas);
      if (this.mBitmapList != null) {
         canvas.save();
         LongSparseArray<Bitmap> bitmapList = this.mBitmapList;
         int size;
         if (bitmapList != null) {
            size = bitmapList.size();
         } else {
            size = 0;
         }

         // Draw the frames side by side from the left edge
         int left = 0;
         // Keys are frame indices. Each frame is drawn at the running sum of the widths drawn
         // before it, so a null entry leaves no gap.
         for (int index = 0; index < size; index++) {
            LongSparseArray<Bitmap> currentList = this.mBitmapList;
            Bitmap bitmap;
            if (currentList != null) {
               bitmap = currentList.valueAt(index);
            } else {
               bitmap = null;
            }

            if (bitmap != null) {
               canvas.drawBitmap(bitmap, (float) left, 0.0F, null);
               left += bitmap.getWidth();
            }
         }

         canvas.restore();
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The width comes only from padding and the suggested minimum, so in practice the parent's
      // measure spec decides it. The height is padding plus mHeightView.
      this.setMeasuredDimension(resolveSizeAndState(this.getPaddingLeft() + this.getPaddingRight() + this.getSuggestedMinimumWidth(), widthMeasureSpec, 1), resolveSizeAndState(this.getPaddingBottom() + this.getPaddingTop() + this.mHeightView, heightMeasureSpec, 1));
   }

   @Override
   public void onSizeChanged(int w, int h, int oldW, int oldH) {
      super.onSizeChanged(w, h, oldW, oldH);
      // Only a width change triggers a new extraction, because the frame count and crop width both
      // depend on w.
      if (w != oldW) {
         this.getBitmap(w);
      }

   }

   /**
    * Only stores the URI. Extraction starts on the next width change, so calling this after layout
    * draws nothing until the size changes.
    */
   public final void setVideo(@NotNull Uri data) {
      this.mVideoUri = data;
   }

   public TimeLineView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init();
   }

   public TimeLineView(@NotNull Context context, @NotNull AttributeSet attrs) {
      this(context, attrs, 0);
   }
}
