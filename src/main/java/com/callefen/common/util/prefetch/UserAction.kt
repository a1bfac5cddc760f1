package com.callefen.common.util.prefetch

/**
 * Convert user interface actions or events into an [UserAction] command.
 *
 * @see [UserActionDataSource]
 */
enum class UserAction {
    /** No op action */
    None,
    /** App finished initialization and is logged in */
    Start,
    /** Account creation completed */
    CreateFinalAccount,
    /** User deleted a session */
    DeleteSession,
    /** User updated a session */
    UpdateSessionNotes,
    /** Save a new spirometry session */
    SaveSpirometrySession,
    /** Trigger an inhaler synchronization */
    InhalerSync,
    /** User changed goal */
    UpdatedGoal,
    /** User finished a reward task */
    CompletedRewardTask,
    /** User saved manual data */
    SaveManualData,
    /** User changed weight */
    UpdatedWeight,
    /** User added spo2 */
    UpdatedSpo2,
    /** User exited questionnaire */
    QuestionnaireExited,
    /** User goes back to main screen */
    ReturnedToMain,
    /** User logged out */
    Logout
}
