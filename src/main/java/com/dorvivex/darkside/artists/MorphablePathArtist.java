/*
 * Replaces a path artist's shape with newly parsed path nodes, recomputing its squared bounds and
 * forcing a rebuild on the next draw.
 */
package com.dorvivex.darkside.artists;

import androidx.annotation.NonNull;
import androidx.core.graphics.PathParser;

public class MorphablePathArtist extends PathArtist {
    public void setPathData(@NonNull PathParser.PathDataNode[] newPathData) {
        sourcePath.reset();
        PathParser.PathDataNode.nodesToPath(newPathData, sourcePath);
        updatePathBounds();
        pathDirty = true;
    }
}
