// Stand-in for the R class of the droidninja FilePicker library (not served by any registry here):
// only what this app reads, Material's bottom sheet id.
package droidninja.filepicker;

public final class R {
    public static final class id {
        public static final int design_bottom_sheet = com.google.android.material.R.id.design_bottom_sheet;
    }
}
