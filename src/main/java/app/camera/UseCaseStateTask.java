/*
 * Applies one use-case change to the owner: it logs the change, passes the id, config and settings
 * to owner.i.e, and then calls H. Mode 0 logs "UPDATED"; any other mode logs "RESET", also calls A
 * before H, and calls x afterwards when owner.m equals 4.
 */
package app.camera;

import app.camera.z_2;

public final class UseCaseStateTask implements Runnable {
   public final z_2 owner;
   public final String useCaseId;
   public final x.i1_2 config;
   public final x.r1_2 settings;
   public final int mode;

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            z_2 owner = this.owner;
            String id = this.useCaseId;
            x.i1_2 config = this.config;
            x.r1_2 settings = this.settings;
            owner.q("Use case " + id + " UPDATED", null);
            owner.i.e(id, config, settings);
            owner.H();
            return;
         }
         default: {
            z_2 owner = this.owner;
            String id = this.useCaseId;
            x.i1_2 config = this.config;
            x.r1_2 settings = this.settings;
            owner.q("Use case " + id + " RESET", null);
            owner.i.e(id, config, settings);
            // A runs after the new settings are stored and before H.
            owner.A();
            owner.H();
            if (owner.m == 4) {
               owner.x();
            }
         }
      }
   }

   public UseCaseStateTask(final z_2 owner, final String useCaseId, final x.i1_2 config, final x.r1_2 settings, final int mode) {
      this.mode = mode;
      this.owner = owner;
      this.useCaseId = useCaseId;
      this.config = config;
      this.settings = settings;
   }
}
