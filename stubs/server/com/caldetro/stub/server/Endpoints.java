// Stand-in for the app's back-end server (com.caldetro API): one area's routes.
package com.caldetro.stub.server;

/**
 * A group of back-end routes. Each part of the app registers its own class in
 * {@link BackendStub#ENDPOINTS}; the class needs a public no-argument constructor.
 */
public interface Endpoints {

    void register(Router r);
}
