/*
 * Runs the tests inherited from app.test.Launch under this app's runner.
 */
package com.calvaria.kuai;

import org.junit.runner.RunWith;

@RunWith(app.test.AppRunner.class)
public class LaunchTest extends app.test.Launch {
}
