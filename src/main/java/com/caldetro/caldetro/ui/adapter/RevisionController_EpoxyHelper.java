package com.caldetro.caldetro.ui.adapter;

import com.airbnb.epoxy.ControllerHelper;
import com.caldetro.caldetro.RevisionSessionsFooterModel;

/**
 * Epoxy's helper for {@link RevisionController} (normally generated from its {@code @AutoModel}
 * field; Epoxy finds it by name): before every build it gives the controller a fresh footer model
 * with the auto-model id -1.
 */
public class RevisionController_EpoxyHelper extends ControllerHelper<RevisionController> {
  private final RevisionController controller;

  public RevisionController_EpoxyHelper(RevisionController controller) {
    this.controller = controller;
  }

  @Override
  public void resetAutoModels() {
    controller.footerModel = new RevisionSessionsFooterModel();
    controller.footerModel.id(-1);
    setControllerToStageTo(controller.footerModel, controller);
  }
}
