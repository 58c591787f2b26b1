package app.ads;

/**
 * Holds its NativeAdLoader and overrides nothing.
 */
public class NativeAdListener2 implements c.c.b.b.a.b0.b_2.c_2 {
    public final NativeAdLoader owner;

    public NativeAdListener2(NativeAdLoader loader) {
        this.owner = loader;
    }
}
