/*
 * Maps HTTP requests to the API interface and return type that should answer them, using a static
 * table of four-string rows. Each row pairs a method with a path pattern whose `[^/]+` stands for
 * one path segment and whose trailing `/?$` accepts the path with or without a final slash. The
 * third column tells whether the answer is empty, a single value or a list. This matches the type
 * in the fourth column: "unit" rows return Unit or Response<Unit>, "list" rows return List<...>,
 * and "object" rows return anything else, such as ResponseBody or
 * Response<HubLinkVerifyCodeResponseEntity>. The rows are grouped by method and roughly ordered by
 * path within each group.
 */
package com.callefen.offline;

/**
 * Route table.
 *
 * Columns: HTTP method, regex over request path, response kind ("unit", "object" or "list"),
 * API interface followed by its return type.
 */
final class Routes {

    /**
     * Row order and overlaps matter to whoever searches the table. The GET medications pattern
     * appears twice, and only the interface in the fourth column tells those two rows apart. The
     * path ".../api/sessions/dashboard" fits both the dashboard row and the `[^/]+` sessions row,
     * so the row it resolves to depends on search order. The patterns have no leading `^`, so a
     * find-style match accepts any path that merely ends with a pattern. For example,
     * "/gateway/services/mobile-backend/api/v1/rewards" ends with the text of the ungated rewards
     * row as well as matching its own row.
     */
    static final String[][] ALL = {
            { "DELETE", "/services/aos-service/ixrovik/devices/[^/]+/?$", "unit", "ixrovik.api.IxrovikApi Response<Unit>" },
            { "DELETE", "/services/aos-service/aos/devices/[^/]+/?$", "unit", "aoslib.data.api.InhalerInfoApi Response<Unit>" },
            { "DELETE", "/services/apiv2/spirometry_sessions/[^/]+/?$", "unit", "aria.data.spirometry.api.SpirometryApi Unit" },
            { "DELETE", "/services/communication-hub-service/api/v1/device-tokens/?$", "unit", "aria.data.api.FirebaseApi Response<Unit>" },
            { "DELETE", "/services/patient-hub/goals/[^/]+/?$", "unit", "goal.repository.GoalApi Response<Unit>" },
            { "DELETE", "/services/spirometry-service/api/sessions/[^/]+/?$", "unit", "spirometrylib.repository.SpirometryAts2019Api Response<Unit>" },

            { "GET", "/COUNTRIES/?$", "object", "aria.data.api.RegionApi CountriesEntity" },
            { "GET", "/REGIONS/?$", "object", "aria.data.api.RegionApi RegionsEntity" },
            { "GET", "/api/questionnaire/?$", "list", "question.repository.CtQuestionnaireApi List<QuestionnaireEntity>" },
            { "GET", "/api/questionnaire/[^/]+/all-questions/?$", "object", "question.repository.CtQuestionnaireApi AllQuestionsEntity" },
            { "GET", "/api/questionnaire/[^/]+/next-question/?$", "object", "question.repository.CtQuestionnaireApi QuestionnaireInfoEntity" },
            { "GET", "/api/questionnaire/[^/]+/previous-question/?$", "object", "question.repository.CtQuestionnaireApi QuestionnaireInfoEntity" },
            { "GET", "/gateway/services/mobile-backend/api/v1/rewards/?$", "list", "home.repository.HomeApi List<SectionEntity>" },
            { "GET", "/gateway/services/questionnaire/api/v1/questionnaire-engine/[^/]+/all-questions/?$", "object", "question.repository.CsQuestionnaireApi AllQuestionsEntity" },
            { "GET", "/gateway/services/questionnaire/api/v1/questionnaire-engine/[^/]+/current-question/?$", "object", "question.repository.CsQuestionnaireApi QuestionnaireInfoEntity" },
            { "GET", "/gateway/services/questionnaire/api/v1/questionnaire-engine/[^/]+/previous-question/?$", "object", "question.repository.CsQuestionnaireApi QuestionnaireInfoEntity" },
            { "GET", "/gateway/services/questionnaire/api/v1/questionnaire-engine/mine/?$", "list", "question.repository.CsQuestionnaireApi List<QuestionnaireEntity>" },
            { "GET", "/services/aos-service/ixrovik/devices/?$", "list", "ixrovik.api.IxrovikApi List<IxrovikInfoEntity>" },
            { "GET", "/services/aos-service/ixrovik/devices/by-serial-number/[^/]+/?$", "unit", "ixrovik.api.IxrovikApi Response<Unit>" },
            { "GET", "/services/aos-service/aos/devices/?$", "list", "aoslib.data.api.InhalerInfoApi List<InhalerInfoEntity>" },
            { "GET", "/services/aos-service/aos/devices/by-mac/[^/]+/?$", "unit", "aoslib.data.api.InhalerInfoApi Response<Unit>" },
            { "GET", "/services/aos-service/aos/medications/?$", "list", "ixrovik.api.IxrovikMedicationApi List<String>" },
            { "GET", "/services/aos-service/aos/medications/?$", "list", "aoslib.data.api.InhalerMedicationApi List<String>" },
            { "GET", "/services/aos-service/sessions/aggregations/?$", "object", "aria.data.api.DashboardApi DashBoardInhaleEntity" },
            { "GET", "/services/apiv2/aria/aqi_history/?$", "object", "aria.data.api.DashboardApi AirQualityEntity" },
            { "GET", "/services/apiv2/aria/aqi_latest/?$", "object", "aria.data.api.DashboardApi LastAirQualityEntity" },
            { "GET", "/services/apiv2/aria/asthma_symptoms_answers/?$", "object", "aria.data.api.DashboardApi DashBoardSymptomsEntity" },
            { "GET", "/services/apiv2/aria/temperature_history/?$", "object", "aria.data.api.DashboardApi DashBoardTemperatureEntity" },
            { "GET", "/services/apiv2/search-drug-products/?$", "object", "medicine.repository.MedicationApi MedicationSearchResponceEntity" },
            { "GET", "/services/apiv2/spirometry_sessions/[^/]+/?$", "object", "aria.data.spirometry.api.SpirometryApi SpirometrySessionEntity2" },
            { "GET", "/services/messaging-service/api/chatInfo/?$", "object", "chat.data.ChatApi ChatInfoEntity" },
            { "GET", "/services/messaging-service/api/messages/?$", "list", "chat.data.ChatApi List<ChatMessageEntity>" },
            { "GET", "/services/mobile-backend/api/v1/appstart/?$", "object", "start.appstart.AppStartApi AppStartEntity" },
            { "GET", "/services/mobile-backend/api/v1/home/?$", "list", "home.repository.HomeApi List<SectionEntity>" },
            { "GET", "/services/mobile-backend/api/v1/rewards/reward-info/?$", "object", "reward.repository.RewardApi RewardInfoEntity" },
            { "GET", "/services/mobile-backend/api/v1/todos/all/?$", "list", "home.repository.HomeApi List<SectionEntity>" },
            { "GET", "/services/patient-hub/app_version/?$", "object", "aria.data.api.VersionApi VersionEntity" },
            { "GET", "/services/patient-hub/auth/me/?$", "object", "aria.data.api.UserApi UserEntity" },
            { "GET", "/services/patient-hub/goals/most-recent/?$", "object", "goal.repository.GoalApi GoalEntity" },
            { "GET", "/services/patient-hub/portal/share_code/[^/]+/?$", "object", "aria.data.api.ProviderApi ProviderConfigEntity" },
            { "GET", "/services/patient-hub/profiles/[^/]+/?$", "object", "aria.data.api.ProfileApi ProfileEntity" },
            { "GET", "/services/patient-hub/steps-history/?$", "object", "aria.data.api.DashboardApi DashBoardStepsEntity" },
            { "GET", "/services/patient-log/api/timeline/entries/?$", "object", "aria.feature.timeline.repository.TimelineApi TimeLineEntity" },
            { "GET", "/services/questionnaire/api/v1/questionnaire-results/breathless-dyspnea/answers/?$", "object", "aria.data.api.DashboardApi DashBoardBreathlessnessEntity" },
            { "GET", "/services/questionnaire/api/v1/questionnaire-results/cf-questionnaire/answers/?$", "object", "aria.data.api.DashboardApi DashBoardCFSymptomsEntity" },
            { "GET", "/services/questionnaire/api/v1/questionnaire-results/mood/answers/?$", "object", "aria.data.api.DashboardApi DashBoardMoodEntity" },
            { "GET", "/services/spirometry-service/api/sessions/[^/]+/?$", "object", "spirometrylib.repository.SpirometryAts2019Api SpirometrySessionDetailsEntityResult" },
            { "GET", "/services/spirometry-service/api/sessions/dashboard/?$", "object", "aria.data.api.DashboardApi DashboardSpirometryEntity" },
            { "GET", "/services/vital-signs/api/v1/vital-signs-engine/weight-histories/?$", "object", "aria.data.api.DashboardApi DashBoardWeightEntity" },
            { "GET", "/services/vital-signs/api/v2/vital-signs-controller/bulkGet/?$", "object", "action.manual.repository.ManualDataApi ManualDataRespondEntity" },
            { "GET", "/v3/generate-report/?$", "object", "aria.data.spirometry.pdf.PdfReportApi ResponseBody" },

            { "PATCH", "/services/aos-service/ixrovik/devices/[^/]+/?$", "unit", "ixrovik.api.IxrovikApi Unit" },
            { "PATCH", "/services/aos-service/aos/devices/[^/]+/?$", "unit", "aoslib.data.api.InhalerInfoApi Unit" },
            { "PATCH", "/services/apiv2/spirometry_sessions/[^/]+/?$", "unit", "aria.data.spirometry.api.SpirometryApi Unit" },
            { "PATCH", "/services/patient-hub/profiles/[^/]+/?$", "unit", "aria.data.api.ProfileApi Unit" },
            { "PATCH", "/services/spirometry-service/api/sessions/update-note/[^/]+/?$", "unit", "spirometrylib.repository.SpirometryAts2019Api Unit" },
            { "PATCH", "/services/spirometry-service/api/v2/sessions/[^/]+/bulk/tests/?$", "object", "spirometrylib.repository.SpirometryAts2019Api SpirometrySessionAtsEntityResult" },
            { "PATCH", "/services/spirometry-service/api/v2/sessions/[^/]+/progress-status/?$", "object", "spirometrylib.repository.SpirometryAts2019Api SpirometrySessionAtsEntityResult" },
            { "PATCH", "/services/spirometry-service/api/v2/sessions/[^/]+/tests/?$", "object", "spirometrylib.repository.SpirometryAts2019Api SpirometrySessionAtsEntityResult" },

            { "POST", "/api/questionnaire/[^/]+/add-note/?$", "unit", "question.repository.CtQuestionnaireApi Unit" },
            { "POST", "/api/questionnaire/answer/?$", "object", "question.repository.CtQuestionnaireApi QuestionnaireInfoEntity" },
            { "POST", "/api/questionnaire/answers/?$", "object", "question.repository.CtQuestionnaireApi QuestionnaireInfoEntity" },
            { "POST", "/gateway/services/auth-service/token-to-jwt/[^/]+/?$", "object", "aria.data.api.UserApi LoginResultEntity" },
            { "POST", "/gateway/services/questionnaire/api/v1/questionnaire-engine/[^/]+/add-note/?$", "unit", "question.repository.CsQuestionnaireApi Unit" },
            { "POST", "/gateway/services/questionnaire/api/v1/questionnaire-engine/answer/?$", "object", "question.repository.CsQuestionnaireApi QuestionnaireInfoEntity" },
            { "POST", "/gateway/services/questionnaire/api/v1/questionnaire-engine/answers/?$", "object", "question.repository.CsQuestionnaireApi QuestionnaireInfoEntity" },
            { "POST", "/services/aos-service/ixrovik/devices/?$", "unit", "ixrovik.api.IxrovikApi Unit" },
            { "POST", "/services/aos-service/ixrovik/logs/?$", "unit", "ixrovik.api.IxrovikApi Unit" },
            { "POST", "/services/aos-service/aos/devices/?$", "unit", "aoslib.data.api.InhalerInfoApi Unit" },
            { "POST", "/services/aos-service/aos/sessions/?$", "unit", "aoslib.data.api.InhalerSessionApi Unit" },
            { "POST", "/services/apiv2/auth/token/destroy/?$", "unit", "aria.data.api.UserApi Response<Unit>" },
            { "POST", "/services/apiv2/services/request-sms-code/?$", "object", "aria.data.api.PhoneConfirmApi RespondGetSmsEntity" },
            { "POST", "/services/apiv2/services/verify-sms-code/?$", "object", "aria.data.api.PhoneConfirmApi ConfirmCodeRespondEntity" },
            { "POST", "/services/auth-service/authenticate/?$", "object", "aria.data.api.UserApi LoginResultEntity" },
            { "POST", "/services/auth-service/hub/authenticate/?$", "object", "aria.data.api.HubLoginApi LoginResultEntity" },
            { "POST", "/services/auth-service/refresh-token/?$", "object", "aria.data.api.UserApi LoginResultEntity" },
            { "POST", "/services/auth-service/send-reset-password/?$", "unit", "aria.data.api.UserApi Response<Unit>" },
            { "POST", "/services/communication-hub-service/api/v1/device-tokens/?$", "unit", "aria.data.api.FirebaseApi Unit" },
            { "POST", "/services/communication-hub-service/api/v1/user-events/?$", "unit", "aria.data.api.FirebaseApi Unit" },
            { "POST", "/services/device-manager/provision/complete/?$", "object", "hub.admin.data.HubLinkDeviceApi HubLinkResponseEntity" },
            { "POST", "/services/device-manager/provision/verify-code/?$", "object", "hub.admin.data.HubLinkDeviceApi Response<HubLinkVerifyCodeResponseEntity>" },
            { "POST", "/services/device-manager/provision/verify-device/?$", "object", "hub.admin.data.HubLinkDeviceApi HubLinkVerifyDeviceResponseEntity" },
            { "POST", "/services/messaging-service/api/sendCommand/?$", "unit", "chat.data.ChatApi Unit" },
            { "POST", "/services/messaging-service/api/sendMessage/?$", "object", "chat.data.ChatApi ChatSendMessageEntity" },
            { "POST", "/services/mobile-backend/api/v1/rewards/attest/?$", "list", "reward.repository.RewardApi List<SectionEntity>" },
            { "POST", "/services/patient-hub/auth/profiles/?$", "object", "aria.data.api.ProfileApi ProfileEntity" },
            { "POST", "/services/patient-hub/auth/users/create/?$", "object", "aria.data.api.UserApi LoginResultEntity" },
            { "POST", "/services/patient-hub/goals/?$", "unit", "goal.repository.GoalApi Unit" },
            { "POST", "/services/patient-hub/patient-consents/tracking-magic-link/?$", "unit", "start.appstart.AppStartApi Unit" },
            { "POST", "/services/spirometry-service/api/v2/sessions/?$", "object", "spirometrylib.repository.SpirometryAts2019Api SpirometrySessionAtsEntityResult" },
            { "POST", "/services/vital-signs/api/v2/vital-signs-controller/bulkSave/?$", "unit", "action.manual.repository.ManualDataApi Unit" },
    };
}
