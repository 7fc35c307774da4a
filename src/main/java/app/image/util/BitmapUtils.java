/*
 * Null-tolerant helpers that recycle a bitmap at most once and treat null as already recycled.
 */
package app.image.util;

import android.graphics.Bitmap;

public class BitmapUtils {

  public static void recycleBitmap(Bitmap bm) {
    if(bm != null && !bm.isRecycled()){
      bm.recycle();
    }
  }

  public static boolean isBitmapRecycled(Bitmap bitmap){
    if(bitmap == null || bitmap.isRecycled()){
      return true;
    }else {
      return false;
    }
  }
}
