/*
 * Stand-in for GPUImage's filter base (GPUImageFilter, renamed ah). GPU filters are not rebuilt:
 * this base filter leaves the picture as it is (GPUImageColorMatrixFilter, a subclass, changes its colours).
 */
package jp.co.cyberagent.android.gpuimage;

public class ah {

    public ah() {
    }
}
