package com.valvator.potophnedlar.ashisskrishnas;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and zooms the touched view: one finger drags it, two fingers pinch to zoom it. Points are
 * taken in the parent's coordinates, so the view's own movement and scale do not feed back.
 */
public class Mul_Touch_1 implements View.OnTouchListener {
    float lastX, lastY, startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent inParent = MotionEvent.obtain(event);
        inParent.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = inParent.getX();
                lastY = inParent.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(inParent);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = inParent.getX(stays);
                lastY = inParent.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float scale = startScale * distance(inParent) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    view.setTranslationX(view.getTranslationX() + inParent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + inParent.getY() - lastY);
                    lastX = inParent.getX();
                    lastY = inParent.getY();
                }
                break;
        }
        inParent.recycle();
        return true;
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
