/*
 * Stand-in for GPUImage's colour-matrix filter: holds a 4x4 colour matrix, which the stand-in
 * GPUImageView applies to the picture's pixels in capture() (no GPU here).
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends ah {

    /** By rows: the output R, G, B, A from the input R, G, B, A. */
    final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float[] colorMatrix) {
        this.colorMatrix = colorMatrix;
    }
}
