/*
 * The free-collage arrangements (assets "puzzleFreeConfig.json"): entry n-1 places n photos.
 */
package com.rennelia.imagelibrary.bean;

import java.util.List;

public class PuzzleFreeEntity {
    private List<List<PuzzleFreeBean>> puzzleModelList;

    public List<List<PuzzleFreeBean>> getPuzzleModelList() {
        return puzzleModelList;
    }
}
