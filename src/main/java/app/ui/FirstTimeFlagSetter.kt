/*
 * Runnable that sets PortalUtils.debugEnabled to true when it runs.
 */
package app.ui

import app.portal.PortalUtils

class FirstTimeFlagSetter : Runnable {
    override fun run() {
        PortalUtils.debugEnabled = true
    }

}
