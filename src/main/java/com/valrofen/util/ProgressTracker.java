package com.valrofen.util;

// Receives the progress of a job done in numbered stages (see LineStore.exportLines).
// This one only records it; a subclass can override the methods to show it.
public class ProgressTracker
{
    protected int stageCount;
    protected int stage;
    protected int total;
    protected int done;

    public void setStageCount(int stageCount)
    {
        this.stageCount = stageCount;
    }

    public void startStage(int stage, int total)
    {
        this.stage = stage;
        this.total = total;
        this.done = 0;
    }

    public void updateStage(int stage, int done)
    {
        this.stage = stage;
        this.done = done;
    }
}
