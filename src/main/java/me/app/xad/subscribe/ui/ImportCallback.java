package me.app.xad.subscribe.ui;

/** Told once the rules chosen in the import dialog were imported. */
public interface ImportCallback {
    void onImported();
}
