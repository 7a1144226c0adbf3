package com.bridetra.gamehall;

public final class R {
}
