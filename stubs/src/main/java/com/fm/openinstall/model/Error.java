package com.fm.openinstall.model;

/** Stand-in for the OpenInstall SDK's error: a message. */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
