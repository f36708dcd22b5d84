// Stand-in for MPAndroidChart's ViewPortHandler: holds the chart's pan matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix touchMatrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // No pan or zoom limits are applied, unlike the library.
        touchMatrix.set(newMatrix);
        if (invalidate) chart.invalidate();
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return touchMatrix;
    }

    public float getTransX() {
        float[] v = new float[9];
        touchMatrix.getValues(v);
        return v[Matrix.MTRANS_X];
    }
}
