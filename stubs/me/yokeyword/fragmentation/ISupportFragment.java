// Stand-in for Fragmentation's ISupportFragment (me.yokeyword:fragmentation, not served):
// the result codes that fragments started for a result hand back.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;
}
