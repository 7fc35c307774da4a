// Replacement for the PuzzleView library's view (not served by the registry): shows one photo per area of a PuzzleLayout, lets the user select a photo, move it inside its area, flip, replace or swap it.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.puzzle.engine.piece.PuzzlePiece;
import app.puzzle.engine.piece.round.RoundRectPiece;

/**
 * Keeps one PuzzlePiece per layout area, sizes each piece from the area's fractions of the view in
 * layoutPieces, and paints each photo clipped to its shape. A tap selects a piece, and a drag
 * moves only the selected one. Unlike the PuzzleView library, touch here has no pinch zoom or
 * rotation, area lines cannot be dragged to resize areas, and pieces are swapped only through
 * swapHandlingPiece.
 */
public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        void onPieceUnSelected();
    }

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener listener;
    private float piecePadding;
    private float pieceRadian;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private float lineSize = 4;
    private int animateDuration;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private PuzzlePiece touchedPiece;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.RED);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /** One piece per photo, in map order, for as many areas as the layout has. */
    public void addPieces(Map<Bitmap, String> photos) {
        if (puzzleLayout == null) {
            return;
        }
        for (Map.Entry<Bitmap, String> entry : photos.entrySet()) {
            if (pieces.size() >= puzzleLayout.getAreaCount()) {
                break;
            }
            pieces.add(new PuzzlePiece(new BitmapDrawable(getResources(), entry.getKey()), entry.getValue(), new RoundRectPiece()));
        }
        layoutPieces();
        invalidate();
    }

    /** Puts the selected piece's photo in place of the one it shows. */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece == null || bitmap == null) {
            return;
        }
        handlingPiece.setDrawable(new BitmapDrawable(getResources(), bitmap), path);
        handlingPiece.fillArea();
        invalidate();
    }

    public void flipHorizontally() {
        flip(-1, 1);
    }

    public void flipVertically() {
        flip(1, -1);
    }

    private void flip(float sx, float sy) {
        if (handlingPiece == null) {
            return;
        }
        RectF area = handlingPiece.getShape().getAreaRect();
        handlingPiece.getMatrix().postScale(sx, sy, area.centerX(), area.centerY());
        invalidate();
    }

    /** Exchanges the selected piece's photo with the photo of the next piece. */
    public void swapHandlingPiece() {
        if (handlingPiece == null || pieces.size() < 2) {
            return;
        }
        PuzzlePiece other = pieces.get((pieces.indexOf(handlingPiece) + 1) % pieces.size());
        BitmapDrawable drawable = (BitmapDrawable) handlingPiece.getDrawable();
        String path = handlingPiece.getImagePath();
        handlingPiece.setDrawable((BitmapDrawable) other.getDrawable(), other.getImagePath());
        other.setDrawable(drawable, path);
        handlingPiece.fillArea();
        other.fillArea();
        invalidate();
    }

    public void clearHandlingPieces() {
        handlingPiece = null;
        if (listener != null) {
            listener.onPieceUnSelected();
        }
        invalidate();
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return pieces;
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        layoutPieces();
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        layoutPieces();
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    /**
     * Unlike the library, which keeps a separate handle-bar colour, this recolours the area lines
     * and outer frame, and nothing is redrawn until the next invalidate.
     */
    public void setHandleBarColor(int color) {
        linePaint.setColor(color);
    }

    /**
     * The duration is stored but never read, so piece changes here are not animated, unlike the
     * library.
     */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPieces();
    }

    /** Sets each piece's area from the layout, the view size, padding and radius, and fits its photo. */
    private void layoutPieces() {
        if (puzzleLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        for (int i = 0; i < pieces.size(); i++) {
            RectF unit = puzzleLayout.getArea(i);
            RectF bounds = new RectF(unit.left * getWidth(), unit.top * getHeight(), unit.right * getWidth(), unit.bottom * getHeight());
            ((RoundRectPiece) pieces.get(i).getShape()).set(bounds, piecePadding, pieceRadian);
            pieces.get(i).fillArea();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PuzzlePiece piece : pieces) {
            Bitmap bitmap = ((BitmapDrawable) piece.getDrawable()).getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            int save = canvas.save();
            canvas.clipPath(piece.getShape().getPath());
            canvas.drawBitmap(bitmap, piece.getMatrix(), ((BitmapDrawable) piece.getDrawable()).getPaint());
            canvas.restoreToCount(save);
            if (needDrawLine) {
                canvas.drawRect(piece.getShape().getAreaRect(), linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
        if (handlingPiece != null) {
            canvas.drawPath(handlingPiece.getShape().getPath(), selectedPaint);
        }
    }

    private PuzzlePiece findPiece(float x, float y) {
        for (PuzzlePiece piece : pieces) {
            if (piece.getShape().getAreaRect().contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                touchedPiece = findPiece(downX, downY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 8 || Math.abs(event.getY() - downY) > 8) {
                    moved = true;
                }
                if (moved && touchedPiece != null && touchedPiece == handlingPiece) {
                    touchedPiece.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (touchedPiece == null) {
                        clearHandlingPieces();
                    } else if (touchedPiece != handlingPiece) {
                        handlingPiece = touchedPiece;
                        if (listener != null) {
                            listener.onPieceSelected(handlingPiece, pieces.indexOf(handlingPiece));
                        }
                        invalidate();
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
