/*
 * Connects an RCA info screen to a RcaInfoFragment: it looks up each section's title, expand
 * button, container, card, recycler, attachment text and edit or add button by resource id, and
 * stores each one in the fragment's field. Fifteen of these views get a debouncing click listener,
 * and every one of them calls the same target.onViewClicked. The fragment has to work out which
 * title, expand, edit, add or submit control was pressed from the View passed in. The constructor
 * must finish before the fragment touches any bound field, and unbind must come after it, exactly
 * once. Unbind nulls the fields and removes the listeners.
 */
package itsm.tata.com.itsm.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class RcaInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor sets it, and the null check in unbind depends on it.
   */
  private RcaInfoFragment target;

  /**
   * Each clickable* field holds a view that has a listener attached, so unbind can detach it.
   * unbind nulls the fragment's own copy of the reference before it does so.
   */
  private View clickableIncidentSummaryTitle;

  private View clickableRcaIncidentExpand;

  private View clickableRootCauseTitle;

  private View clickableRcaRootExpand;

  private View clickableFiveWhyTitle;

  private View clickableFiveWhyExpand;

  /**
   * The conclusion section has the same pair of clickable title and expand button as the incident
   * summary, root cause and five-why sections.
   */
  private View clickableConclusionTitle;

  private View clickableConclusionExpand;

  /**
   * The clickable fields from here on belong to action buttons rather than section headers: edit
   * references, five-why submit, add conclusion, edit summary, add resolution, edit analysis and
   * edit conclusion.
   */
  private View clickableEditRcaReferences;

  private View clickableFiveWhySubmit;

  private View clickableRcaConclusionAdd;

  private View clickableIncidentSummaryEdit;

  private View clickableRcaResolutionAdd;

  private View clickableEditRcaAnalysis;

  private View clickableEditRcaConclusion;

  /**
   * Has to be called on the main thread with source holding the inflated layout. The first missing
   * id or mismatched type throws, and the fields bound after that point stay unset.
   */
  @UiThread
  public RcaInfoFragment_ViewBinding(final RcaInfoFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View and cast afterwards, so one lookup gives both the typed field and the
    // click source. The description names both the field and onViewClicked, so the error message
    // points to either one.
    view = Utils.findRequiredView(source, R.id.incident_summary_title, "field 'incidentSummaryTitle' and method 'onViewClicked'");
    target.incidentSummaryTitle = Utils.castView(view, R.id.incident_summary_title, "field 'incidentSummaryTitle'", TextView.class);
    clickableIncidentSummaryTitle = view;
    // The debouncing listener drops a click that comes in before the reset posted for the previous
    // click has run. A fast double tap on a header therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Expand buttons are ImageButtons; castView throws if the layout gives this id to some other
    // view type.
    view = Utils.findRequiredView(source, R.id.rca_incident_expand, "field 'rcaIncidentExpand' and method 'onViewClicked'");
    target.rcaIncidentExpand = Utils.castView(view, R.id.rca_incident_expand, "field 'rcaIncidentExpand'", ImageButton.class);
    clickableRcaIncidentExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers and cards are bound without listeners, so the fragment can show, hide or fill
    // them but they produce no click events here.
    target.incidentSummaruContainer = Utils.findRequiredViewAsType(source, R.id.incident_summaru_container, "field 'incidentSummaruContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.root_cause_title, "field 'rootCauseTitle' and method 'onViewClicked'");
    target.rootCauseTitle = Utils.castView(view, R.id.root_cause_title, "field 'rootCauseTitle'", TextView.class);
    clickableRootCauseTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rca_root_expand, "field 'rcaRootExpand' and method 'onViewClicked'");
    target.rcaRootExpand = Utils.castView(view, R.id.rca_root_expand, "field 'rcaRootExpand'", ImageButton.class);
    clickableRcaRootExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcaRcaContainer = Utils.findRequiredViewAsType(source, R.id.rca_rca_container, "field 'rcaRcaContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.five_why_title, "field 'fiveWhyTitle' and method 'onViewClicked'");
    target.fiveWhyTitle = Utils.castView(view, R.id.five_why_title, "field 'fiveWhyTitle'", TextView.class);
    clickableFiveWhyTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five_why_expand, "field 'fiveWhyExpand' and method 'onViewClicked'");
    target.fiveWhyExpand = Utils.castView(view, R.id.five_why_expand, "field 'fiveWhyExpand'", ImageButton.class);
    clickableFiveWhyExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five-why section has both a LinearLayout container and a CardView; both are required, so
    // the layout must define both ids.
    target.fiveWhyContainer = Utils.findRequiredViewAsType(source, R.id.five_why_container, "field 'fiveWhyContainer'", LinearLayout.class);
    target.fiveWhyCard = Utils.findRequiredViewAsType(source, R.id.five_why_card, "field 'fiveWhyCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.conclusion_title, "field 'conclusionTitle' and method 'onViewClicked'");
    target.conclusionTitle = Utils.castView(view, R.id.conclusion_title, "field 'conclusionTitle'", TextView.class);
    clickableConclusionTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conclusion_expand, "field 'conclusionExpand' and method 'onViewClicked'");
    target.conclusionExpand = Utils.castView(view, R.id.conclusion_expand, "field 'conclusionExpand'", ImageButton.class);
    clickableConclusionExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The conclusion section binds its recycler, container and card in a row, and each one is
    // required.
    target.rcaConclusionRecycler = Utils.findRequiredViewAsType(source, R.id.rca_conclusion_recycler, "field 'rcaConclusionRecycler'", RecyclerView.class);
    target.rcaConclusionContainer = Utils.findRequiredViewAsType(source, R.id.rca_conclusion_container, "field 'rcaConclusionContainer'", ConstraintLayout.class);
    target.conclusionCard = Utils.findRequiredViewAsType(source, R.id.conclusion_card, "field 'conclusionCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.edit_rca_references, "field 'editRcaReferences' and method 'onViewClicked'");
    target.editRcaReferences = Utils.castView(view, R.id.edit_rca_references, "field 'editRcaReferences'", ImageButton.class);
    clickableEditRcaReferences = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from its id, lessons_learnt; the quoted text uses the field name, so
    // a lookup error shows lessonsLearntEdit rather than the id.
    target.lessonsLearntEdit = Utils.findRequiredViewAsType(source, R.id.lessons_learnt, "field 'lessonsLearntEdit'", EditText.class);
    // The only Button in this binding; a layout that changes it to an ImageButton would fail in
    // castView.
    view = Utils.findRequiredView(source, R.id.five_why_submit, "field 'fiveWhySubmit' and method 'onViewClicked'");
    target.fiveWhySubmit = Utils.castView(view, R.id.five_why_submit, "field 'fiveWhySubmit'", Button.class);
    clickableFiveWhySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fiveWhyRecycler = Utils.findRequiredViewAsType(source, R.id.five_why_recycler, "field 'fiveWhyRecycler'", RecyclerView.class);
    target.rcaReferences = Utils.findRequiredViewAsType(source, R.id.rca_references, "field 'rcaReferences'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rca_conclusion_add, "field 'rcaConclusionAdd' and method 'onViewClicked'");
    target.rcaConclusionAdd = Utils.castView(view, R.id.rca_conclusion_add, "field 'rcaConclusionAdd'", ImageButton.class);
    clickableRcaConclusionAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Used for the resolution section's empty state; it sits next to rcaResolutionRecycler, which
    // is bound further down.
    target.rcaResolutionNoData = Utils.findRequiredViewAsType(source, R.id.rca_resolution_no_data, "field 'rcaResolutionNoData'", TextView.class);
    target.incidentStatement = Utils.findRequiredViewAsType(source, R.id.incident_statement, "field 'incidentStatement'", TextView.class);
    target.rcaIncidentSummary = Utils.findRequiredViewAsType(source, R.id.rca_incident_summary, "field 'rcaIncidentSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.incident_summary_edit, "field 'incidentSummaryEdit' and method 'onViewClicked'");
    target.incidentSummaryEdit = Utils.castView(view, R.id.incident_summary_edit, "field 'incidentSummaryEdit'", ImageButton.class);
    clickableIncidentSummaryEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rca_resolution_add, "field 'rcaResolutionAdd' and method 'onViewClicked'");
    target.rcaResolutionAdd = Utils.castView(view, R.id.rca_resolution_add, "field 'rcaResolutionAdd'", ImageButton.class);
    clickableRcaResolutionAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Attachment labels for the summary, analysis and conclusion are plain TextViews with no
    // listener attached here.
    target.rcaIncidentSummaryAttachment = Utils.findRequiredViewAsType(source, R.id.rca_incident_summary_attachment, "field 'rcaIncidentSummaryAttachment'", TextView.class);
    target.rcaResolutionRecycler = Utils.findRequiredViewAsType(source, R.id.rca_resolution_recycler, "field 'rcaResolutionRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_rca_analysis, "field 'editRcaAnalysis' and method 'onViewClicked'");
    target.editRcaAnalysis = Utils.castView(view, R.id.edit_rca_analysis, "field 'editRcaAnalysis'", ImageButton.class);
    clickableEditRcaAnalysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcaAnalysis = Utils.findRequiredViewAsType(source, R.id.rca_analysis, "field 'rcaAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_rca_conclusion, "field 'editRcaConclusion' and method 'onViewClicked'");
    target.editRcaConclusion = Utils.castView(view, R.id.edit_rca_conclusion, "field 'editRcaConclusion'", ImageButton.class);
    clickableEditRcaConclusion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcaConclusion = Utils.findRequiredViewAsType(source, R.id.rca_conclusion, "field 'rcaConclusion'", TextView.class);
    target.rcaConclusionAttachment = Utils.findRequiredViewAsType(source, R.id.rca_conclusion_attachment, "field 'rcaConclusionAttachment'", TextView.class);
    target.rcaAnalysisAttachment = Utils.findRequiredViewAsType(source, R.id.rca_analysis_attachment, "field 'rcaAnalysisAttachment'", TextView.class);
    target.resolutionDetailsCard = Utils.findRequiredViewAsType(source, R.id.resolution_details_card, "field 'resolutionDetailsCard'", CardView.class);
    target.rootCauseCard = Utils.findRequiredViewAsType(source, R.id.root_cause_card, "field 'rootCauseCard'", CardView.class);
    // The last lookup; a missing progress bar id makes construction fail after all the other
    // fields are already set.
    target.progressBarRcaInfo = Utils.findRequiredViewAsType(source, R.id.progressBarRcaInfo, "field 'progressBarRcaInfo'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcaInfoFragment target = this.target;
    // Guards against a second unbind: it throws rather than calling setOnClickListener on the
    // clickable fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree. After this, code
    // in the fragment that reads any of these fields sees null.
    target.incidentSummaryTitle = null;
    target.rcaIncidentExpand = null;
    target.incidentSummaruContainer = null;
    target.rootCauseTitle = null;
    target.rcaRootExpand = null;
    target.rcaRcaContainer = null;
    target.fiveWhyTitle = null;
    target.fiveWhyExpand = null;
    target.fiveWhyContainer = null;
    target.fiveWhyCard = null;
    target.conclusionTitle = null;
    target.conclusionExpand = null;
    target.rcaConclusionRecycler = null;
    target.rcaConclusionContainer = null;
    target.conclusionCard = null;
    target.editRcaReferences = null;
    target.lessonsLearntEdit = null;
    target.fiveWhySubmit = null;
    target.fiveWhyRecycler = null;
    target.rcaReferences = null;
    target.rcaConclusionAdd = null;
    target.rcaResolutionNoData = null;
    target.incidentStatement = null;
    target.rcaIncidentSummary = null;
    target.incidentSummaryEdit = null;
    target.rcaResolutionAdd = null;
    target.rcaIncidentSummaryAttachment = null;
    target.rcaResolutionRecycler = null;
    target.editRcaAnalysis = null;
    target.rcaAnalysis = null;
    target.editRcaConclusion = null;
    target.rcaConclusion = null;
    target.rcaConclusionAttachment = null;
    target.rcaAnalysisAttachment = null;
    target.resolutionDetailsCard = null;
    target.rootCauseCard = null;
    target.progressBarRcaInfo = null;

    // Each listener captured target, so removing the listeners breaks every link from the views
    // back to the fragment. Each clickable field is then nulled so this binding also lets go of
    // the views.
    clickableIncidentSummaryTitle.setOnClickListener(null);
    clickableIncidentSummaryTitle = null;
    clickableRcaIncidentExpand.setOnClickListener(null);
    clickableRcaIncidentExpand = null;
    clickableRootCauseTitle.setOnClickListener(null);
    clickableRootCauseTitle = null;
    clickableRcaRootExpand.setOnClickListener(null);
    clickableRcaRootExpand = null;
    clickableFiveWhyTitle.setOnClickListener(null);
    clickableFiveWhyTitle = null;
    clickableFiveWhyExpand.setOnClickListener(null);
    clickableFiveWhyExpand = null;
    clickableConclusionTitle.setOnClickListener(null);
    clickableConclusionTitle = null;
    clickableConclusionExpand.setOnClickListener(null);
    clickableConclusionExpand = null;
    clickableEditRcaReferences.setOnClickListener(null);
    clickableEditRcaReferences = null;
    clickableFiveWhySubmit.setOnClickListener(null);
    clickableFiveWhySubmit = null;
    clickableRcaConclusionAdd.setOnClickListener(null);
    clickableRcaConclusionAdd = null;
    clickableIncidentSummaryEdit.setOnClickListener(null);
    clickableIncidentSummaryEdit = null;
    clickableRcaResolutionAdd.setOnClickListener(null);
    clickableRcaResolutionAdd = null;
    clickableEditRcaAnalysis.setOnClickListener(null);
    clickableEditRcaAnalysis = null;
    // The last pair of clicks, for the conclusion edit button. After this line the binding holds
    // no views and no fragment.
    clickableEditRcaConclusion.setOnClickListener(null);
    clickableEditRcaConclusion = null;
  }
}
