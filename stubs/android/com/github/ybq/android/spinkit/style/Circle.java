// A small stand-in for Android-SpinKit (com.github.ybq.android.spinkit), which no registry serves.
// Only what the app uses is here: the Circle style, made with new Circle() / Circle().
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * A ring of twelve dots. A wave goes round the ring once per cycle: each dot swells to full size
 * as the wave reaches it, then shrinks away until the wave comes back.
 */
public class Circle extends Sprite {

    private static final int DOTS = 12;

    public Circle() {
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction, Paint paint) {
        float size = Math.min(bounds.width(), bounds.height());
        float dotRadius = size / 12f;
        float ringRadius = size / 2f - dotRadius;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        for (int i = 0; i < DOTS; i++) {
            // How long ago the wave passed dot i, as a part of one cycle (0 = just now).
            float behind = fraction - (float) i / DOTS;
            if (behind < 0f) {
                behind += 1f;
            }
            float radius = dotRadius * (1f - behind);
            if (radius <= 0f) {
                continue;
            }
            double angle = 2.0 * Math.PI * i / DOTS - Math.PI / 2.0;
            float x = cx + (float) (ringRadius * Math.cos(angle));
            float y = cy + (float) (ringRadius * Math.sin(angle));
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
