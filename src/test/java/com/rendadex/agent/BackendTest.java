package com.rendadex.agent;

import org.junit.After;
import org.junit.Before;

import backend.Backend;

/** A test against the backend stand-in: started before each test's own set-up, closed after its own tear-down. */
public abstract class BackendTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void closeBackend() {
        backend.close();
    }
}
