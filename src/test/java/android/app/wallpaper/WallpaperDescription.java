// Stand-in for the host's missing class: Robolectric 4.18.1's WallpaperManager shadow names this
// SDK 36 class, which the SDK 35 jar lacks; an empty one lets WallpaperManager load.
package android.app.wallpaper;

/**
 * Needs no members; only this fully qualified name has to resolve.
 */
public class WallpaperDescription {
}
