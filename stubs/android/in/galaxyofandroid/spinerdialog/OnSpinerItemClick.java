/*
 * Stand-in for the spinerdialog library's in.galaxyofandroid.spinerdialog.OnSpinerItemClick,
 * written for this app from how it calls it, because the library is not served here.
 */
package in.galaxyofandroid.spinerdialog;

/**
 * Told which item was picked in a SpinnerDialog, with its position in the dialog's full list.
 */
public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
