package com.cyvelix.legend.ms;

public final class BuildConfig {
}
