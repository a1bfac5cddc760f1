package com.callefen.translation;

public final class R {
    public static final class array {
        public static int medication_unit_plurals = 2130903041;
        public static int reminder_freq_rules = 2130903046;
        public static int spirometry_dashboard_card = 2130903047;
        private array() {
        }
    }

    public static final class plurals {
        public static int aos_take = 2131755008;
        public static int chat_button_name = 2131755009;
        public static int day = 2131755010;
        public static int month = 2131755015;
        public static int new_messages = 2131755017;
        public static int reward_button_name = 2131755018;
        public static int week = 2131755019;
        private plurals() {
        }
    }

    public static final class string {

        public static int about_intended_use_aria = 2131886109;
        public static int about_read_manual_carefully = 2131886110;

        public static int account_birthdate_title = 2131886115;
        public static int account_connect_to_hospital_body = 2131886116;
        public static int account_connect_to_hospital_title = 2131886117;
        public static int account_consent_title = 2131886118;
        public static int account_health_data_consent = 2131886119;
        public static int account_national_health_number_body = 2131886120;
        public static int account_personal_information_body = 2131886121;
        public static int account_personal_information_title = 2131886122;
        public static int account_success_body = 2131886123;
        public static int account_validate_phone_body = 2131886124;
        public static int account_validate_phone_title = 2131886125;
        public static int account_verification_code_body = 2131886126;
        public static int account_verification_code_title = 2131886127;
        public static int act_questionnaire = 2131886128;
        public static int act_score = 2131886129;

        public static int activity_type = 2131886131;

        public static int add_generic_med = 2131886134;
        public static int add_goal = 2131886135;

        public static int add_notes = 2131886137;
        public static int add_notes_about_this_test = 2131886138;

        public static int add_test = 2131886140;
        public static int adherence_add_custom = 2131886141;
        public static int adherence_notification_message = 2131886142;
        public static int adherence_search_hint = 2131886143;

        public static int air_next = 2131886147;
        public static int air_quality = 2131886148;
        public static int airnext_udi = 2131886149;
        public static int android_permission_nearby_denied_reason = 2131886150;
        public static int android_permission_nearby_denied_title = 2131886151;
        public static int android_permission_nearby_reason = 2131886152;
        public static int android_permission_nearby_title = 2131886153;

        public static int answers = 2131886155;
        public static int aos = 2131886156;
        public static int aos_background_permission_denied_reason = 2131886157;
        public static int aos_background_permission_denied_title = 2131886158;
        public static int aos_background_permission_reason = 2131886159;
        public static int aos_background_permission_title = 2131886160;
        public static int aos_background_sync_done = 2131886161;
        public static int aos_btn_start_sync_title = 2131886162;
        public static int aos_busy_body = 2131886163;

        public static int aos_ch_title_syncing_errors = 2131886165;
        public static int aos_ch_title_syncing_progress = 2131886166;
        public static int aos_in_use_error_body = 2131886167;
        public static int aos_in_use_error_title = 2131886168;
        public static int aos_instruction_feedback_body = 2131886169;
        public static int aos_instruction_feedback_title = 2131886170;

        public static int aos_instruction_ready_body = 2131886172;
        public static int aos_instruction_ready_title = 2131886173;
        public static int aos_instruction_setup_body = 2131886174;
        public static int aos_instruction_setup_title = 2131886175;
        public static int aos_instruction_sync_body = 2131886176;
        public static int aos_instruction_sync_title = 2131886177;
        public static int aos_instruction_use_body = 2131886178;
        public static int aos_instruction_use_title = 2131886179;

        public static int aos_needs_update_body = 2131886181;
        public static int aos_not_all_sessions_synced = 2131886182;
        public static int aos_remind_me_later = 2131886183;

        public static int aos_sensors = 2131886186;
        public static int aos_suboptimal = 2131886187;
        public static int aos_sync_connecting_body = 2131886188;
        public static int aos_sync_error_background_bluetooth_permission = 2131886189;
        public static int aos_sync_error_background_permission = 2131886190;
        public static int aos_sync_error_bt = 2131886191;
        public static int aos_sync_error_device_issue = 2131886192;
        public static int aos_sync_error_device_server = 2131886193;
        public static int aos_sync_error_device_timeout = 2131886194;
        public static int aos_sync_error_device_took_too_long = 2131886195;
        public static int aos_sync_error_device_unknown = 2131886196;
        public static int aos_sync_error_location = 2131886197;
        public static int aos_sync_error_server = 2131886198;
        public static int aos_sync_notification_title_00 = 2131886199;
        public static int aos_sync_notification_title_01 = 2131886200;
        public static int aos_sync_notification_title_02 = 2131886201;
        public static int aos_sync_notification_title_03 = 2131886202;
        public static int aos_sync_notification_title_04 = 2131886203;
        public static int aos_sync_sessions_body = 2131886204;
        public static int aos_technique = 2131886205;
        public static int aos_update = 2131886207;
        public static int aos_update_complete_body = 2131886208;
        public static int aos_update_wait_body = 2131886209;

        public static int app_ref = 2131886213;
        public static int app_title = 2131886214;

        public static int aqi_good = 2131886216;
        public static int aqi_hazardous = 2131886217;
        public static int aqi_moderate = 2131886218;
        public static int aqi_no_data = 2131886219;
        public static int aqi_unhealthy = 2131886220;
        public static int aqi_unhealthy_for_sensitive = 2131886221;
        public static int aqi_very_unhealthy = 2131886222;
        public static int are_you_sure_you_want_to_delete = 2131886223;
        public static int are_you_sure_you_want_to_leave = 2131886224;
        public static int assistant = 2131886225;

        public static int asthma_children = 2131886235;

        public static int asthma_from = 2131886237;

        public static int asthma_score = 2131886244;

        public static int asthma_status_when_partly_controlled = 2131886248;
        public static int asthma_status_when_uncontrolled = 2131886249;

        public static int at = 2131886251;

        public static int attest = 2131886258;
        public static int back = 2131886259;

        public static int batteryLevel = 2131886261;

        public static int blood_pressure = 2131886264;
        public static int blood_pressure_diastolic = 2131886265;
        public static int blood_pressure_systolic = 2131886266;
        public static int blood_pressure_units = 2131886267;
        public static int blow_error_2 = 2131886268;
        public static int blow_error_3 = 2131886269;
        public static int blow_error_4 = 2131886270;
        public static int blow_error_5 = 2131886271;
        public static int blow_error_7 = 2131886272;
        public static int blow_error_cough = 2131886273;

        public static int bp_format = 2131886293;
        public static int bpm_format = 2131886294;

        public static int breathless = 2131886297;
        public static int breathq_alt0 = 2131886298;
        public static int breathq_alt1 = 2131886299;
        public static int breathq_alt2 = 2131886300;
        public static int breathq_alt3 = 2131886301;
        public static int breathq_alt4 = 2131886302;

        public static int cancel = 2131886312;
        public static int cannot_save = 2131886313;
        public static int ce_marked_medical_device_software = 2131886314;
        public static int ce_marked_number = 2131886315;
        public static int centimeter_short = 2131886316;
        public static int change_email = 2131886317;
        public static int change_email_more = 2131886318;
        public static int character_count_limit_reached = 2131886319;

        public static int chat_available = 2131886327;
        public static int chat_error_text = 2131886328;
        public static int chat_error_title = 2131886329;
        public static int chat_unavailable = 2131886330;
        public static int chat_unknown_link = 2131886331;

        public static int check_your_connection = 2131886337;
        public static int check_your_email_and_reset_your_password = 2131886338;

        public static int choose_your_country = 2131886340;

        public static int close = 2131886347;

        public static int close_without_saving = 2131886350;
        public static int cm = 2131886351;
        public static int cm_kg = 2131886352;

        public static int company_address = 2131886373;
        public static int complete = 2131886374;
        public static int confirm = 2131886375;
        public static int confirm_code_error = 2131886376;
        public static int confirm_height = 2131886377;
        public static int confirm_height_description = 2131886378;
        public static int confirm_height_fail = 2131886379;
        public static int confirm_profile_content = 2131886380;
        public static int confirm_profile_no = 2131886381;
        public static int confirm_profile_title = 2131886382;
        public static int confirm_profile_yes = 2131886383;

        public static int connected = 2131886385;
        public static int connecting = 2131886386;

        public static int context_answer_not_well = 2131886390;
        public static int context_answer_other = 2131886391;
        public static int context_answer_recovery = 2131886392;
        public static int context_answer_routine = 2131886393;
        public static int context_answer_share_doctor = 2131886394;
        public static int context_answer_treatment_change = 2131886395;
        public static int context_questions_title = 2131886396;
        public static int context_specify_other = 2131886397;
        public static int continue1 = 2131886398;

        public static int copd_action_plan = 2131886399;
        public static int copd_cat = 2131886400;

        public static int could_not_add_device = 2131886405;
        public static int could_not_delete = 2131886406;
        public static int could_not_edit_goal = 2131886407;

        public static int could_not_load_home = 2131886409;
        public static int could_not_load_rewards = 2131886410;
        public static int could_not_load_spirometry = 2131886411;
        public static int could_not_load_tasks = 2131886412;
        public static int could_not_login = 2131886413;
        public static int could_not_logout = 2131886414;
        public static int could_not_play_video = 2131886415;
        public static int could_not_remove_device = 2131886416;
        public static int could_not_remove_goal = 2131886417;

        public static int could_not_reset_password = 2131886419;

        public static int could_not_save_data = 2131886421;
        public static int could_not_save_goal = 2131886422;

        public static int could_not_start = 2131886424;
        public static int could_not_update_medication = 2131886425;


        public static int could_not_update_spo = 2131886428;
        public static int could_not_update_weight = 2131886429;

        public static int countries_fetch_error = 2131886430;
        public static int country_code_error = 2131886431;
        public static int country_of_residence = 2131886432;
        public static int create_account = 2131886433;
        public static int create_account_failed_to_fetch_countries = 2131886434;
        public static int create_profile_ethnicity = 2131886435;
        public static int create_profile_first_name = 2131886436;
        public static int create_profile_last_name = 2131886437;
        public static int create_profile_name = 2131886438;
        public static int create_profile_sex = 2131886439;
        public static int create_profile_sex_at_birth = 2131886440;
        public static int cta_go_to_settings = 2131886441;
        public static int dashboard = 2131886442;
        public static int dashboard_asthma_status = 2131886443;
        public static int data_not_saved_body = 2131886444;
        public static int data_not_saved_title = 2131886445;

        public static int date_of_birth = 2131886455;
        public static int date_of_birth_hub = 2131886456;

        public static int day = 2131886480;
        public static int days = 2131886481;
        public static int debug_menu = 2131886482;

        public static int default_option = 2131886484;

        public static int delete = 2131886487;
        public static int delete_session = 2131886488;
        public static int delete_test = 2131886489;
        public static int delete_tests = 2131886490;
        public static int details = 2131886491;
        public static int device = 2131886492;
        public static int dialog_exit_message = 2131886524;
        public static int dob_hint = 2131886530;


        public static int done = 2131886531;
        public static int dont_show_this_again = 2131886533;

        public static int dot = 2131886535;
        public static int duration = 2131886537;
        public static int edit = 2131886538;
        public static int edit_action_plan = 2131886539;
        public static int edit_controller_med = 2131886540;

        public static int edit_reliever_med = 2131886542;

        public static int email_address = 2131886544;
        public static int email_already_used = 2131886545;
        public static int empty = 2131886546;
        public static int empty_string = 2131886547;
        public static int enter_code = 2131886548;
        public static int enter_weight = 2131886549;

        public static int error = 2131886552;

        public static int error_code = 2131886554;
        public static int error_credentials_used_body = 2131886555;
        public static int error_credentials_used_title = 2131886556;
        public static int error_general_description = 2131886557;
        public static int error_general_description2 = 2131886558;
        public static int error_general_header = 2131886559;

        public static int error_message_range = 2131886561;
        public static int error_password_common = 2131886562;
        public static int error_password_numeric = 2131886563;

        public static int ethnicity = 2131886568;
        public static int ethnicity_african_american = 2131886569;
        public static int ethnicity_african_american_countries = 2131886570;
        public static int ethnicity_caucasian = 2131886571;
        public static int ethnicity_caucasian_countries = 2131886572;
        public static int ethnicity_north_east_asian = 2131886573;
        public static int ethnicity_northeastasia_countries = 2131886574;
        public static int ethnicity_other = 2131886575;
        public static int ethnicity_other_description = 2131886576;
        public static int ethnicity_south_east_asian = 2131886577;
        public static int ethnicity_southeastasia_countries = 2131886578;
        public static int ethnicity_why = 2131886579;
        public static int every = 2131886581;
        public static int every_take = 2131886582;

        public static int exhalation = 2131886583;

        public static int failed_to_fetch_regions = 2131886646;
        public static int fcm_chanel_error = 2131886647;

        public static int feet_lb = 2131886649;
        public static int feet_short = 2131886650;

        public static int female = 2131886652;
        public static int fev1 = 2131886653;

        public static int firmware_install_update = 2131886656;
        public static int firmware_short = 2131886657;

        public static int firmware_spacer_error_cta = 2131886660;

        public static int firmware_update_bullet_2 = 2131886662;
        public static int firmware_update_bullet_3 = 2131886663;
        public static int firmware_update_bullet_4 = 2131886664;
        public static int firmware_update_bullet_5 = 2131886665;
        public static int firmware_update_complete = 2131886666;
        public static int firmware_update_complete_description = 2131886667;


        public static int firmware_update_fail = 2131886670;
        public static int firmware_update_fail_description = 2131886671;
        public static int firmware_update_header = 2131886672;

        public static int firmware_update_notification_warning = 2131886674;

        public static int fitbit = 2131886680;
        public static int fitbit_connect_1 = 2131886681;
        public static int fitbit_connect_2 = 2131886682;
        public static int fitbit_connect_3 = 2131886683;
        public static int fitbit_failure_uri = 2131886684;
        public static int fitbit_login_cta = 2131886685;
        public static int fitbit_success_uri = 2131886686;
        public static int flag = 2131886687;

        public static int flow = 2131886688;
        public static int flow_axis_format = 2131886689;
        public static int force_firmware_upgrade_description = 2131886690;

        public static int force_upgrade_description = 2131886691;
        public static int force_upgrade_header = 2131886692;

        public static int forgot = 2131886700;
        public static int frequency = 2131886701;
        public static int future = 2131886702;
        public static int fvc = 2131886703;

        public static int gdpr_accept_header = 2131886705;
        public static int gender = 2131886706;
        public static int goal_edited_by = 2131886707;

        public static int great_job = 2131886718;

        public static int hailie_sensors = 2131886723;
        public static int heart_rate = 2131886724;
        public static int heart_rate_units = 2131886725;
        public static int height = 2131886726;

        public static int height_format = 2131886727;
        public static int height_format_imperial = 2131886728;
        public static int height_ft_in = 2131886729;
        public static int help = 2131886730;
        public static int hide_password = 2131886732;
        public static int history = 2131886733;
        public static int history_empty_body = 2131886734;
        public static int history_empty_title = 2131886735;

        public static int home = 2131886737;

        public static int hub_sign_in = 2131886739;
        public static int hub_welcome = 2131886740;
        public static int i_took_this_test_because = 2131886741;

        public static int in_progress = 2131886743;
        public static int incentive_instructions_four = 2131886744;
        public static int incentive_instructions_one = 2131886745;
        public static int incentive_instructions_three = 2131886746;
        public static int incentive_instructions_two = 2131886747;
        public static int incentive_title_five = 2131886748;
        public static int incentive_title_four = 2131886749;
        public static int incentive_title_one = 2131886750;
        public static int incentive_title_two = 2131886751;
        public static int inch_short = 2131886752;

        public static int inhaler_connection_error = 2131886755;
        public static int inhaler_set_spacer_error = 2131886756;
        public static int inhaler_title = 2131886757;
        public static int initializing = 2131886758;
        public static int insert_national_health_number_de = 2131886759;
        public static int insert_national_health_number_gb = 2131886760;
        public static int insert_national_health_number_generic = 2131886761;
        public static int insert_national_health_number_it = 2131886762;
        public static int insert_national_health_number_nl = 2131886763;
        public static int insert_national_health_number_se = 2131886764;
        public static int insert_national_health_number_us = 2131886765;
        public static int instructions = 2131886766;

        public static int invalid_date = 2131886793;
        public static int invalid_phone_number = 2131886794;
        public static int invalid_verification_code = 2131886795;

        public static int kg = 2131886797;
        public static int kilogram_short = 2131886798;

        public static int last_session = 2131886800;
        public static int last_sync_time = 2131886801;

        public static int lb = 2131886804;
        public static int leave_my_goal = 2131886805;
        public static int lets_go = 2131886806;
        public static int link_participant = 2131886807;
        public static int list_four = 2131886808;
        public static int list_one = 2131886809;
        public static int list_three = 2131886810;
        public static int list_two = 2131886811;
        public static int liters_per_second_short = 2131886812;
        public static int liters_short = 2131886813;

        public static int location_permission_denied_reason = 2131886815;
        public static int location_permission_denied_title = 2131886816;

        public static int location_permission_reason = 2131886818;
        public static int location_permission_title = 2131886819;
        public static int location_setting_reason = 2131886820;
        public static int location_settings_title = 2131886821;
        public static int login_again = 2131886823;
        public static int looking_for_air_next = 2131886824;

        public static int mac_address_short = 2131886843;
        public static int male = 2131886844;
        public static int manual_data_title = 2131886845;

        public static int max = 2131886866;
        public static int max_attempts_reached = 2131886867;

        public static int max_characters_reached = 2131886869;
        public static int measured_value_format = 2131886870;
        public static int medical_device_software = 2131886871;
        public static int medication = 2131886872;
        public static int medications_aerosial = 2131886873;
        public static int medications_andion = 2131886874;
        public static int medications_augmentin = 2131886875;
        public static int medications_bactrim = 2131886876;
        public static int medications_no_medication = 2131886877;
        public static int menu_title_manual_data = 2131886878;
        public static int message = 2131886879;
        public static int messages = 2131886880;
        public static int minimum_eight_characters_error = 2131886881;

        public static int month = 2131886882;
        public static int months = 2131886883;
        public static int mood = 2131886884;
        public static int mood_value_format = 2131886885;
        public static int more = 2131886886;
        public static int more_menu_about = 2131886887;
        public static int more_menu_contact_us = 2131886888;

        public static int more_menu_my_profile = 2131886889;
        public static int more_menu_online_shop = 2131886890;

        public static int more_menu_settings = 2131886891;
        public static int more_menu_user_manual = 2131886892;


        public static int msg_at_history_end = 2131886894;


        public static int my_goal_is = 2131886931;
        public static int my_goal_message = 2131886932;

        public static int my_medications = 2131886934;
        public static int my_tasks = 2131886935;

        public static int national_health_number_de = 2131886937;
        public static int national_health_number_gb = 2131886938;
        public static int national_health_number_generic = 2131886939;
        public static int national_health_number_it = 2131886940;
        public static int national_health_number_nl = 2131886941;
        public static int national_health_number_se = 2131886942;
        public static int national_health_number_us = 2131886943;
        public static int need_help = 2131886945;
        public static int new_profile = 2131886946;
        public static int next = 2131886947;
        public static int next_task = 2131886948;
        public static int next_test = 2131886949;
        public static int no = 2131886950;
        public static int no_chart_data = 2131886951;
        public static int no_email = 2131886952;
        public static int no_internet = 2131886953;
        public static int no_internet_connection_roadblbock_popup_header = 2131886954;
        public static int no_spirometry_without_connect = 2131886955;

        public static int no_user_data = 2131886956;
        public static int none = 2131886957;

        public static int not_synced = 2131886960;

        public static int not_your_status = 2131886962;
        public static int notes = 2131886963;
        public static int noun_credits = 2131886964;

        public static int callefen = 2131886967;
        public static int callefen_care_team = 2131886968;
        public static int callefen_icon = 2131886969;

        public static int ok = 2131886971;
        public static int on = 2131886972;
        public static int on_day = 2131886973;

        public static int other = 2131886975;
        public static int overview = 2131886976;

        public static int overwriting_reviewed_by = 2131886977;

        public static int oximetry = 2131886978;

        public static int password = 2131886988;
        public static int password_placeholder = 2131886989;
        public static int pef = 2131886996;
        public static int percent_predicted = 2131886997;
        public static int percent_symbol = 2131886998;
        public static int personal_best = 2131886999;
        public static int phone = 2131887000;
        public static int phone_code_hint = 2131887001;
        public static int phone_country_code = 2131887002;

        public static int phone_number_what_title = 2131887005;
        public static int pill = 2131887006;
        public static int pills = 2131887007;
        public static int please_check_internet = 2131887008;
        public static int please_wait = 2131887009;
        public static int pounds_short = 2131887010;

        public static int predicted = 2131887011;
        public static int predicted_value_format = 2131887012;
        public static int prime_location_bt = 2131887014;
        public static int profile = 2131887015;

        public static int provider_code_error = 2131887069;
        public static int provider_code_footer = 2131887070;
        public static int provider_code_header = 2131887071;
        public static int provider_code_hint = 2131887072;
        public static int puffs = 2131887074;
        public static int punds_short = 2131887075;

        public static int questionnaire = 2131887080;

        public static int range_0_4 = 2131887082;
        public static int range_all = 2131887083;

        public static int range_month = 2131887085;
        public static int range_six_month = 2131887086;

        public static int range_three_month = 2131887088;
        public static int range_year = 2131887089;
        public static int ratio = 2131887090;


        public static int reason = 2131887094;
        public static int recommend_improve_spirometry = 2131887095;
        public static int record_button_record = 2131887096;
        public static int region = 2131887097;
        public static int reload = 2131887098;
        public static int reminder_activity = 2131887099;
        public static int reminder_all_title = 2131887100;

        public static int reminder_medication = 2131887101;
        public static int reminder_medication_body = 2131887102;
        public static int reminder_medication_body_bold = 2131887103;
        public static int reminder_notification_message_activity = 2131887104;
        public static int reminder_permission_calendar_description = 2131887105;

        public static int reminder_spirometry = 2131887106;
        public static int reminders = 2131887107;
        public static int remove = 2131887108;
        public static int remove_goal = 2131887109;
        public static int remove_inhaler_device = 2131887110;
        public static int remove_spirometer_device = 2131887111;
        public static int repeats_every = 2131887113;
        public static int request_code_error = 2131887114;
        public static int resend_code = 2131887115;
        public static int reset_password = 2131887116;
        public static int reset_password_description = 2131887117;


        public static int results_duration_format = 2131887119;
        public static int results_pef_format = 2131887120;
        public static int results_ratio_format = 2131887121;
        public static int reward = 2131887123;
        public static int reward_attest_care = 2131887124;
        public static int reward_attest_care_error = 2131887125;
        public static int reward_attest_care_title = 2131887126;
        public static int reward_educational_video_title = 2131887127;
        public static int reward_keep_up = 2131887128;
        public static int reward_look_for_star = 2131887129;
        public static int reward_quitting_will_close = 2131887130;
        public static int reward_save_journal_error = 2131887131;
        public static int reward_video_complete_error = 2131887132;
        public static int reward_welcome_bottom = 2131887133;
        public static int reward_welcome_bottom_link = 2131887134;
        public static int reward_welcome_title = 2131887135;
        public static int reward_welcome_top = 2131887136;
        public static int reward_you_have_earned = 2131887137;
        public static int reward_you_have_earned_all = 2131887138;
        public static int rewards = 2131887139;
        public static int save = 2131887140;
        public static int save_n_quit = 2131887141;
        public static int save_n_quit_description = 2131887142;
        public static int save_n_quit_header = 2131887143;
        public static int scanning_bt_instructions = 2131887144;

        public static int score_format = 2131887145;

        public static int select_day = 2131887154;
        public static int select_days = 2131887155;
        public static int select_month = 2131887157;
        public static int select_sensor = 2131887158;
        public static int select_spirometer = 2131887160;
        public static int self_efficacy = 2131887164;

        public static int sensor_add_medication_helper = 2131887165;
        public static int sensor_add_name_helper = 2131887166;
        public static int sensor_add_sensors = 2131887167;

        public static int sensor_name = 2131887170;
        public static int sensor_settings = 2131887171;
        public static int sensors = 2131887172;
        public static int server_not_reached = 2131887174;

        public static int session_completed = 2131887175;
        public static int session_completed_f = 2131887176;

        public static int session_grade = 2131887178;
        public static int session_grade_excellent = 2131887179;
        public static int session_grade_explain = 2131887180;
        public static int session_grade_good = 2131887181;
        public static int session_grade_not_acceptable = 2131887182;
        public static int session_grade_poor = 2131887183;
        public static int session_grade_usable = 2131887184;
        public static int session_grade_very_good = 2131887185;
        public static int session_grade_very_poor = 2131887186;

        public static int session_will_be_lost = 2131887189;


        public static int settings_title = 2131887191;
        public static int sex = 2131887196;

        public static int sex_at_birth = 2131887197;
        public static int share = 2131887198;
        public static int share_profile = 2131887199;
        public static int show_password = 2131887200;

        public static int sign_in = 2131887201;
        public static int sign_in_btn_retry = 2131887202;

        public static int sign_out = 2131887203;
        public static int skip_this_step = 2131887204;

        public static int slash = 2131887205;

        public static int sms = 2131887206;

        public static int something_has_wrong = 2131887209;
        public static int something_went_wrong = 2131887210;

        public static int spacer = 2131887211;

        public static int spirometer_settings = 2131887223;


        public static int spirometry = 2131887225;

        public static int spirometry_exhale = 2131887237;
        public static int spirometry_full_loop = 2131887238;

        public static int spirometry_target = 2131887246;
        public static int spirometry_target_message_best = 2131887247;
        public static int spirometry_target_message_predicted = 2131887248;


        public static int spirometry_test_type = 2131887252;
        public static int spo2 = 2131887255;
        public static int spo_format = 2131887256;

        public static int start = 2131887259;
        public static int start_date = 2131887260;


        public static int status = 2131887263;
        public static int steps = 2131887265;

        public static int switch_device = 2131887269;

        public static int symptoms = 2131887272;
        public static int symptoms_breath = 2131887273;
        public static int symptoms_breathing = 2131887274;
        public static int symptoms_chest = 2131887275;
        public static int symptoms_cough = 2131887276;
        public static int symptoms_mucus = 2131887277;
        public static int symptoms_wheezing = 2131887278;

        public static int syncing = 2131887280;

        public static int systolic_diastolic = 2131887281;

        public static int take_reminder = 2131887284;
        public static int tbsp = 2131887285;

        public static int tell_us_about_your_month = 2131887286;

        public static int temperature = 2131887292;
        public static int temperature_celsius = 2131887293;

        public static int temperature_format = 2131887294;
        public static int temperature_format_imperial = 2131887295;
        public static int temperature_imperial = 2131887296;

        public static int terms_conditions_understanding = 2131887298;
        public static int test_asthma_status = 2131887299;
        public static int test_completed = 2131887300;
        public static int test_lung_function = 2131887303;
        public static int test_questionnaire_cf = 2131887304;
        public static int test_spo2_short = 2131887325;
        public static int test_tracking_symptoms = 2131887326;


        public static int thank_you = 2131887327;
        public static int time = 2131887328;
        public static int time_to_record_spo2 = 2131887341;
        public static int timeline_error = 2131887342;
        public static int title_inhaler_use = 2131887343;
        public static int today = 2131887345;
        public static int treatment = 2131887349;
        public static int try_again = 2131887353;
        public static int tsp = 2131887354;
        public static int turbine = 2131887355;
        public static int turbine_disposable = 2131887356;
        public static int turbine_header = 2131887357;
        public static int turbine_reusable = 2131887358;
        public static int turn_on_bluetooth = 2131887359;
        public static int turn_on_bluetooth_reason = 2131887360;
        public static int turn_on_bluetooth_title = 2131887361;

        public static int unable_to_save_spirometry = 2131887362;
        public static int unit = 2131887363;
        public static int units = 2131887364;
        public static int update = 2131887371;
        public static int updating = 2131887372;
        public static int use_spacer_q = 2131887374;

        public static int vitality = 2131887379;
        public static int volume = 2131887380;
        public static int volume_axis_format = 2131887381;

        public static int week = 2131887384;
        public static int weeks = 2131887385;
        public static int weight = 2131887386;
        public static int weight_format = 2131887387;
        public static int weight_format_edit = 2131887388;
        public static int weight_format_imperial = 2131887389;
        public static int welcome_start_of_conversation = 2131887390;
        public static int welcome_to_msg = 2131887391;
        public static int welcome_to_msg_content_title = 2131887392;
        public static int welcome_understand = 2131887393;
        public static int whoops = 2131887399;
        public static int why = 2131887400;
        public static int wrong_input = 2131887401;
        public static int x_of_y = 2131887402;
        public static int year = 2131887403;
        public static int yes = 2131887404;
        public static int yesterday = 2131887405;
        public static int you_offline = 2131887406;
        public static int you_offline_body = 2131887407;

        private string() {
        }
    }

    private R() {
    }
}
