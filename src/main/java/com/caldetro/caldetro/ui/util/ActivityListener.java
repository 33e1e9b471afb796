package com.caldetro.caldetro.ui.util;

/**
 * Callback for work that should run only when the application signals it through
 * shouldPerformAction.
 */
public interface ActivityListener {

  /**
   * Perform actions when application decides.
   */
  void shouldPerformAction();

}
