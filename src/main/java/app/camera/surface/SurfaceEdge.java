/*
 * Wraps a non-null list of SurfaceOutput as a value. Equality and hashing follow that list, and
 * equals accepts any SurfaceEdgeBase by comparing its getSurfaces result.
 */
package app.camera.surface;

import java.util.List;

public final class SurfaceEdge extends SurfaceEdgeBase {
    public final List<SurfaceOutput> surfaces;

    @Override
    public final List<SurfaceOutput> getSurfaces() {
        return this.surfaces;
    }

    public SurfaceEdge(List<SurfaceOutput> list) {
        if (list != null) {
        this.surfaces = list;
        } else {
            // Rejecting null here lets equals, hashCode and toString use the list without checks.
            throw new NullPointerException("Null surfaces");
        }
    }

    @Override
    public String toString() {
        return "SurfaceEdge{surfaces=" + this.surfaces + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SurfaceEdgeBase) {
            return this.surfaces.equals(((SurfaceEdgeBase) obj).getSurfaces());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal lists give equal hashes, so the XOR keeps hashCode consistent with equals between
        // SurfaceEdge instances.
        return this.surfaces.hashCode() ^ 1000003;
    }
}
