-- Schema used by the SQL of the M4 session beans (com.fenvotra.renroren.m4.ejb); H2 loads it when the database opens, so every statement is idempotent.

CREATE SEQUENCE IF NOT EXISTS all_sq;

CREATE TABLE IF NOT EXISTS case_t (
  ca_id NUMBER PRIMARY KEY,
  ca_name VARCHAR2(255),
  ca_mode VARCHAR2(255),
  ca_population NUMBER,
  ca_output NUMBER,
  ca_valid VARCHAR2(255) DEFAULT 'NO'
);

CREATE TABLE IF NOT EXISTS caseattrib_t (
  caa_id NUMBER PRIMARY KEY,
  caa_caid NUMBER,
  caa_objid NUMBER,
  caa_objtype VARCHAR2(255)
);

CREATE TABLE IF NOT EXISTS caseinput_t (
  cai_id NUMBER PRIMARY KEY,
  cai_caid NUMBER,
  cai_objid NUMBER,
  cai_objtype VARCHAR2(255)
);

CREATE TABLE IF NOT EXISTS chain_t (
  ch_id NUMBER PRIMARY KEY,
  ch_caseid NUMBER,
  ch_name VARCHAR2(255),
  ch_descript VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS concept_t (
  con_id NUMBER PRIMARY KEY,
  con_name VARCHAR2(255),
  con_caid NUMBER,
  con_type VARCHAR2(255),
  con_subconrestr VARCHAR2(4000),
  con_valid VARCHAR2(255) DEFAULT 'NO'
);

CREATE TABLE IF NOT EXISTS conceptisa_t (
  cisa_id NUMBER PRIMARY KEY,
  cisa_superconid NUMBER,
  cisa_subconid NUMBER
);

CREATE TABLE IF NOT EXISTS projection_t (
  pro_id NUMBER PRIMARY KEY,
  pro_fromconid NUMBER,
  pro_toconid NUMBER
);

CREATE TABLE IF NOT EXISTS con_datatype_t (
  condt_id NUMBER PRIMARY KEY,
  condt_name VARCHAR2(255)
);

CREATE TABLE IF NOT EXISTS col_datatype_t (
  coldt_id NUMBER PRIMARY KEY,
  coldt_name VARCHAR2(255)
);

CREATE TABLE IF NOT EXISTS mcfeature_t (
  mcf_id NUMBER PRIMARY KEY,
  mcf_name VARCHAR2(255),
  mcf_conid NUMBER,
  mcf_valid VARCHAR2(255) DEFAULT 'NO'
);

CREATE TABLE IF NOT EXISTS baseattrib_t (
  ba_id NUMBER PRIMARY KEY,
  ba_name VARCHAR2(255),
  ba_condtid NUMBER,
  ba_relevance VARCHAR2(255),
  ba_attribtype VARCHAR2(255),
  ba_mcfid NUMBER,
  ba_hide VARCHAR2(255),
  ba_valid VARCHAR2(255) DEFAULT 'NO'
);

CREATE TABLE IF NOT EXISTS ba_concept_t (
  bc_id NUMBER PRIMARY KEY,
  bc_baid NUMBER,
  bc_conid NUMBER
);

CREATE TABLE IF NOT EXISTS ba_column_t (
  bac_id NUMBER PRIMARY KEY,
  bac_baid NUMBER,
  bac_colid NUMBER
);

CREATE TABLE IF NOT EXISTS columnset_t (
  cs_id NUMBER PRIMARY KEY,
  cs_schema VARCHAR2(255),
  cs_name VARCHAR2(255),
  cs_file VARCHAR2(4000),
  cs_user VARCHAR2(255),
  cs_connect VARCHAR2(4000),
  cs_type VARCHAR2(255),
  cs_sql VARCHAR2(4000),
  cs_msbranch VARCHAR2(4000),
  cs_conid NUMBER,
  cs_caid NUMBER
);

CREATE TABLE IF NOT EXISTS column_t (
  col_id NUMBER PRIMARY KEY,
  col_name VARCHAR2(255),
  col_csid NUMBER
);

CREATE TABLE IF NOT EXISTS csstatist_t (
  csst_id NUMBER PRIMARY KEY,
  csst_csid NUMBER,
  csst_all NUMBER,
  csst_ord NUMBER,
  csst_nom NUMBER,
  csst_time NUMBER
);

CREATE TABLE IF NOT EXISTS colstatist1_t (
  colst1_id NUMBER PRIMARY KEY,
  colst1_colid NUMBER,
  colst1_unique NUMBER,
  colst1_missing NUMBER,
  colst1_min VARCHAR2(4000),
  colst1_max VARCHAR2(4000),
  colst1_avg NUMBER,
  colst1_stddev NUMBER,
  colst1_variance NUMBER,
  colst1_median VARCHAR2(4000),
  colst1_modal VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS colstatist2_t (
  colst2_id NUMBER PRIMARY KEY,
  colst2_colid NUMBER,
  colst2_distvalue VARCHAR2(4000),
  colst2_distcount NUMBER,
  colst2_distmin NUMBER,
  colst2_distmax NUMBER
);

CREATE TABLE IF NOT EXISTS keyhead_t (
  kh_id NUMBER PRIMARY KEY,
  kh_name VARCHAR2(255),
  kh_pkcsid NUMBER,
  kh_fkcsid NUMBER
);

CREATE TABLE IF NOT EXISTS keymember_t (
  km_id NUMBER PRIMARY KEY,
  km_khid NUMBER,
  km_pkcolid NUMBER,
  km_fkcolid NUMBER,
  km_pos NUMBER,
  km_fktype VARCHAR2(255)
);

CREATE TABLE IF NOT EXISTS relation_t (
  rel_id NUMBER PRIMARY KEY,
  rel_name VARCHAR2(255),
  rel_fromconid NUMBER,
  rel_toconid NUMBER,
  rel_fromkhid NUMBER,
  rel_tokhid NUMBER,
  rel_csid NUMBER,
  rel_subrelrestr VARCHAR2(4000),
  rel_valid VARCHAR2(255) DEFAULT 'NO',
  rel_superrelid NUMBER
);

CREATE TABLE IF NOT EXISTS rolerestriction_t (
  rr_id NUMBER PRIMARY KEY,
  rr_name VARCHAR2(255),
  rr_relid NUMBER,
  rr_fromconid NUMBER,
  rr_toconid NUMBER,
  rr_min NUMBER,
  rr_max NUMBER
);

CREATE TABLE IF NOT EXISTS value_t (
  v_id NUMBER PRIMARY KEY,
  v_name VARCHAR2(255),
  v_value VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS docu_t (
  doc_id NUMBER PRIMARY KEY,
  doc_objid NUMBER,
  doc_objtype VARCHAR2(255),
  doc_text VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS operator_t (
  op_id NUMBER PRIMARY KEY,
  op_name VARCHAR2(255),
  op_loop VARCHAR2(255),
  op_multi VARCHAR2(255),
  op_manual VARCHAR2(255),
  op_realize VARCHAR2(255)
);

CREATE TABLE IF NOT EXISTS op_params_t (
  param_id NUMBER PRIMARY KEY,
  op_id NUMBER,
  minarg NUMBER,
  maxarg NUMBER,
  name VARCHAR2(255),
  io VARCHAR2(255),
  type VARCHAR2(255),
  docu VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS op_assert_t (
  assert_id NUMBER PRIMARY KEY,
  assert_opid NUMBER,
  assert_type VARCHAR2(255),
  assert_obj1 VARCHAR2(4000),
  assert_obj2 VARCHAR2(4000),
  assert_docu VARCHAR2(4000),
  assert_sql VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS op_cond_t (
  cond_id NUMBER PRIMARY KEY,
  cond_opid NUMBER,
  cond_type VARCHAR2(255),
  cond_obj1 VARCHAR2(4000),
  cond_obj2 VARCHAR2(4000),
  cond_docu VARCHAR2(4000),
  cond_sql VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS op_constr_t (
  constr_id NUMBER PRIMARY KEY,
  constr_opid NUMBER,
  constr_type VARCHAR2(255),
  constr_obj1 VARCHAR2(4000),
  constr_obj2 VARCHAR2(4000),
  constr_docu VARCHAR2(4000),
  constr_sql VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS step_t (
  st_id NUMBER PRIMARY KEY,
  st_name VARCHAR2(255),
  st_caid NUMBER,
  st_nr NUMBER,
  st_opid NUMBER,
  st_loopnr NUMBER,
  st_multistepcond VARCHAR2(4000),
  st_chid NUMBER,
  st_valid VARCHAR2(255) DEFAULT 'NO'
);

CREATE TABLE IF NOT EXISTS stepsequence_t (
  sts_id NUMBER PRIMARY KEY,
  sts_stid NUMBER,
  sts_successorstid NUMBER
);

CREATE TABLE IF NOT EXISTS parameter_t (
  par_id NUMBER PRIMARY KEY,
  par_name VARCHAR2(255),
  par_objid NUMBER,
  par_objtype VARCHAR2(255),
  par_opid NUMBER,
  par_type VARCHAR2(255),
  par_nr NUMBER,
  par_stid NUMBER,
  par_stloopnr NUMBER
);
