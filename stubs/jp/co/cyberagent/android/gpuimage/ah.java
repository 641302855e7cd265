/*
 * Stand-in for GPUImage's filter base (GPUImageFilter, renamed ah). GPU filters are not rebuilt:
 * a filter leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class ah {

    public ah() {
    }
}
