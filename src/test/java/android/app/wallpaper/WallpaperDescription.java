// Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its methods, so the
// shadow can't load on the SDK 35 it runs here unless the name exists. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
