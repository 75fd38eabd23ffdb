/*
 * An immutable value built by ThemeListRequest from one JSON entry. The adapter shows name and
 * previewUrl and opens the store page for packageName.
 */
package theme.typany.com.themepkg.model;

/**
 * One suggested theme from the theme service.
 */
public final class ThemeInfo {
    public final String id;
    public final String name;
    public final String packageName;
    public final String previewUrl;

    public ThemeInfo(String id, String name, String packageName, String previewUrl) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.previewUrl = previewUrl;
    }
}
