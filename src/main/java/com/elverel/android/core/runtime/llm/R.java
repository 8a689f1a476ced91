package com.elverel.android.core.runtime.llm;

public final class R {
    private R() {
    }
}
