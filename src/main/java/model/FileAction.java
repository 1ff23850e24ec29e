package model;

/** What paste does with the held cloud item. */
public enum FileAction {
    None, Copy, Cut
}
