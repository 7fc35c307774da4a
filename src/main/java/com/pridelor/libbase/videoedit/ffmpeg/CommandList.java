/*
 * Builds an FFmpeg argument array by appending strings in call order, and every mutator returns
 * the same list so calls can chain. A fragment list is cleared first to drop its leading "-y" and
 * is then merged into a main list with addAll. build copies the arguments out as the String array
 * an FFmpeg call takes, and can log them joined with spaces.
 */
package com.pridelor.libbase.videoedit.ffmpeg;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * FFmpeg arguments in order. A new list starts with "-y" (overwrite the output); fragments that
 * are added to another list are cleared first.
 */
public class CommandList {
    private static final String TAG = "CommandList";

    private final List<String> commands = new ArrayList<>();

    public CommandList() {
        // Every new list starts with "-y", so a fragment merged without clearCommands would repeat
        // it in the middle of the command.
        commands.add("-y");
    }

    public CommandList append(String command) {
        commands.add(command);
        return this;
    }

    /**
     * A null list is ignored; otherwise the other list's entries are copied in their current order
     * and the other list is left as it is.
     */
    public CommandList addAll(CommandList other) {
        if (other != null) {
            commands.addAll(other.commands);
        }
        return this;
    }

    public CommandList addAll(List<String> other) {
        if (other != null) {
            commands.addAll(other);
        }
        return this;
    }

    public CommandList clearCommands() {
        commands.clear();
        return this;
    }

    public String[] build(boolean log) {
        // The array keeps each argument as its own element, so a value that contains spaces needs
        // no quoting. The space-joined log line is meant only for reading.
        String[] result = commands.toArray(new String[0]);
        if (log) {
            Log.d(TAG, toString());
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String command : commands) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(command);
        }
        return sb.toString();
    }
}
