package ui.state;

/**
 * Field-less sentinel built through the no-arg constructor, serving as EMPTY_STATE.
 */
public final class EmptySavedState extends AbsSavedState {}
