/*
 * Gathers the parts of a root-cause report: an incident summary, the analysis, the conclusion, two
 * lists of RcaResolution entries and a references string. Each part is set and read on its own
 * with no checks, so any of them may be null.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

public class RcaInfo {
    IncidentSummary incidentSummary;

    RootCauseAnalysis rootCauseAnalysis;

    RootCauseConclusion rootCauseConclusion;

    ArrayList<RcaResolution> rcaResolutions;

    /**
     * Same element type as rcaResolutions, but a separate field; setting one list leaves the other
     * unchanged.
     */
    ArrayList<RcaResolution> rcaConclusions;

    /**
     * Stored as one string rather than a list.
     */
    String references;

    public IncidentSummary getIncidentSummary() {
        return incidentSummary;
    }

    public void setIncidentSummary(IncidentSummary incidentSummary) {
        this.incidentSummary = incidentSummary;
    }

    public RootCauseAnalysis getRootCauseAnalysis() {
        return rootCauseAnalysis;
    }

    public void setRootCauseAnalysis(RootCauseAnalysis rootCauseAnalysis) {
        this.rootCauseAnalysis = rootCauseAnalysis;
    }

    public RootCauseConclusion getRootCauseConclusion() {
        return rootCauseConclusion;
    }

    public void setRootCauseConclusion(RootCauseConclusion rootCauseConclusion) {
        this.rootCauseConclusion = rootCauseConclusion;
    }

    public ArrayList<RcaResolution> getRcaResolutions() {
        return rcaResolutions;
    }

    public void setRcaResolutions(ArrayList<RcaResolution> rcaResolutions) {
        this.rcaResolutions = rcaResolutions;
    }

    public String getReferences() {
        return references;
    }

    public void setReferences(String references) {
        this.references = references;
    }

    public ArrayList<RcaResolution> getRcaConclusions() {
        return rcaConclusions;
    }

    public void setRcaConclusions(ArrayList<RcaResolution> rcaConclusions) {
        this.rcaConclusions = rcaConclusions;
    }
}
