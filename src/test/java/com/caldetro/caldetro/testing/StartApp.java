package com.caldetro.caldetro.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command: starts the app from its launcher under Robolectric, with the
 * back-end stand-in running, and prints each screen it reaches (activity and visible texts).
 * Run with {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        System.out.println("back-end stand-in at " + backend.baseUrl());
        Activity screen = startApp();
        print(screen);
        for (int i = 0; i < 10 && shadowOf(screen).peekNextStartedActivity() != null; i++) {
            screen = next(screen);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getName());
        System.out.print(screenText(screen));
    }
}
