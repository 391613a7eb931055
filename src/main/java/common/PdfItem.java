package common;

/**
 * One chapter of the list: the PDF's path among the app's assets and the title shown for it.
 */
public class PdfItem {
    private final String filePath;
    private final String displayName;

    public PdfItem(String filePath, String displayName) {
        this.filePath = filePath;
        this.displayName = displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDisplayName() {
        return displayName;
    }
}
