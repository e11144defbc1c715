package com.lorralix.easythings.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Only the type of an unused TimerAddFragment field; TimerAddFragment picks dates with
 * view.DateDialog.
 */
public class TimerDateFragmentDialog extends DialogFragment {
}
