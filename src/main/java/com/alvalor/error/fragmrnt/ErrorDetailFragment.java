package com.alvalor.error.fragmrnt;

/**
 * The practice page of a question of type "1" in ErrorDetailActivity: ErrorListenFragment (choose
 * an answer, check it, redo, favourite, analysis) under the name the activity uses.
 */
public class ErrorDetailFragment extends ErrorListenFragment {
}
