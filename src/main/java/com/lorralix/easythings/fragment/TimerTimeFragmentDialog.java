package com.lorralix.easythings.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Only the type of an unused TimerAddFragment field; TimerAddFragment picks times with
 * view.TimerDialog.
 */
public class TimerTimeFragmentDialog extends DialogFragment {
}
