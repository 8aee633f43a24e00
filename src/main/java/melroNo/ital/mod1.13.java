package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Static module; its routines reach the form, the databases and the helpers through the shared
 * mostCurrent instance.
 */
public class mod1 {
    private static mod1 mostCurrent = new mod1();

    public static String currentSubName = "";
    
    // Creates the tables of the main and auxiliary databases and fills them with their default rows.
    public static String CreaTabelle(BA ba) throws Exception{
int i =0; 

currentSubName="Sub CreaTabelle";
	
// Every statement below runs inside this one try block, so the first one that throws ends the
// routine. All later tables, seed rows, column additions and createPage are then skipped, and
// nothing already created is undone here.
try {
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE anagra " +
"(codint nvarchar (20) PRIMARY KEY " +
",descrizione nvarchar (50) not NULL default ''" +
", reparto int not NULL default 1 " +
" , iva int not NULL default 0 " +
" , gruppo nvarchar (20)" +
" , list1 numeric(18, 2) not NULL default 0" +
",list2 numeric(18, 2) not NULL default 0" +
",list3 numeric(18, 2) not NULL default 0" +
",list4 numeric(18, 2) not NULL default 0" +
",list5 numeric(18, 2) not NULL default 0 " +
",giac numeric(18, 3) not NULL default 0" +
",sottoscorta int not NULL default 0" +
",plupeso int not NULL default 0" +
",flgvar bit not NULL default 0" +
",flgmag bit not NULL default 0" +
",flgnoreso bit not NULL default 0" +
",flgusointerno bit not NULL default 0" +
")");
// DoEvents lets queued UI messages run between batches of statements, so the app keeps responding
// during this long sequence.
Common.DoEvents();

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tavoli " +
"(tavolo int PRIMARY KEY " +
",memo nvarchar (200) not NULL default ''" +
", prenotato bit not NULL default 0" +
",ricconto bit not NULL default 0 " +
", timein datetime NULL" +
" , importo numeric(18, 2) not NULL default 0" +
",inmodifica bit not NULL default 0 " +
",rifheadmov numeric(18, 0) not NULL default 0" +
",lock bit not NULL default 0 " +
",unlocktable int not NULL default 0 " +
",timelast datetime NULL " +
" )");

// Inserts one row per table number 1 to 200. Every other column takes its declared default.
for (i = 1;i<=200; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into tavoli(tavolo) values(" + BA.NumberToString(i) + ")");
}
Common.DoEvents();
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE confstampe (codice int PRIMARY KEY ,descrizione nvarchar (50) not NULL default '', layout int not NULL default 0, ip nvarchar (50) not NULL default '', asporto bit Not Null default 0, stato int not NULL default 0 )");

for (i = 1;i<=9; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into confstampe(codice,descrizione) values(" + BA.NumberToString(i) + ",'Stampante " + BA.NumberToString(i) + "')");
}
Common.DoEvents();
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE filtristampe (codice int NULL ,reparto int not NULL default 0 ,chiave INTEGER PRIMARY KEY ,descrizione nvarchar (50) not NULL default '' )");

// daStampare and the tmpStampa tables below share their columns, except that daStampare also has
// id. tmpStampa and tmpStampaPalm1 to tmpStampaPalm6 are identical, so a column added to one is
// missing from the others unless it is added to each.
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE daStampare (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",idRiga nvarchar (20) not NULL default ''" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",id nvarchar (20)  NULL )");


mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tmpStampa (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",idRiga nvarchar (20) not NULL default '')");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tmpStampaPalm1 (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",idRiga nvarchar (20) not NULL default '')");



mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tmpStampaPalm2 (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",idRiga nvarchar (20) not NULL default '')");
Common.DoEvents();
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tmpStampaPalm3 (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",idRiga nvarchar (20) not NULL default '')");
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tmpStampaPalm4 (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",idRiga nvarchar (20) not NULL default '')");
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tmpStampaPalm5 (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",idRiga nvarchar (20) not NULL default '')");
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE tmpStampaPalm6 (codice nvarchar (20)  NULL ," +
"\tdescrizione nvarchar (50)  NULL ," +
"qta numeric(18, 3) NULL ,tavolo int not NULL default 0" +
",chiave INTEGER PRIMARY KEY ," +
"totcre nvarchar (10) Not Null default ''" +
",codint nvarchar (20)  NULL " +
",asporto int not null default -1" +
",reparto int not NULL default 1" +
",matricola nvarchar (10) Not Null default ''" +
",idRiga nvarchar (20) not NULL default '')");
Common.DoEvents();

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE HeaddaStampare (codstampa int not NULL default 1" +
",chiave INTEGER PRIMARY KEY ," +
"id nvarchar (20)  NULL ,nmov numeric(18,0) null)");

// One map and one list are reused for the five seed articles. Both are re-initialized before each
// article so that each insertRows call gets a single fresh row. Without that, the list would still
// hold the earlier articles and send them again, clashing on the codint primary key.
List list = new List();
Map map = new Map();
map.Initialize();
list.Initialize();
map.Put("codint","abb");
map.Put("descrizione","ABBUONO");
// The reparto codes 99 and 98 used by the seed articles match the 'Abbuono' and 'NESSUNO' rows
// inserted into reparti further down. iva 1 matches the 'Iva 10' row. The codes are plain numbers
// with no foreign key, so those rows can be created later without error.
map.Put("reparto",99);
map.Put("iva",1);
map.Put("plupeso",0);
map.Put("list1",0);
map.Put("flgusointerno",true);

list.Add(map.getObject());
mostCurrent.dbUtil.insertRows(ba,mostCurrent.mainForm.database,"anagra",list);
map.Initialize();
list.Initialize();
map.Put("codint","pco");
map.Put("descrizione","PASTO COMPLETO");
map.Put("reparto",98);
map.Put("iva",1);
map.Put("plupeso",0);
map.Put("list1",0);
map.Put("flgusointerno",true);

list.Add(map.getObject());
mostCurrent.dbUtil.insertRows(ba,mostCurrent.mainForm.database,"anagra",list);
map.Initialize();
list.Initialize();
map.Put("codint","888888");
map.Put("descrizione","COPERTO");
map.Put("reparto",98);
map.Put("iva",1);
map.Put("plupeso",0);
map.Put("list1",0);
map.Put("flgusointerno",false);

list.Add(map.getObject());
mostCurrent.dbUtil.insertRows(ba,mostCurrent.mainForm.database,"anagra",list);
map.Initialize();
list.Initialize();
map.Put("codint","pre");
map.Put("descrizione","PREMIO");
map.Put("reparto",98);
map.Put("iva",1);
map.Put("plupeso",0);
map.Put("list1",0);
map.Put("flgusointerno",true);

list.Add(map.getObject());
mostCurrent.dbUtil.insertRows(ba,mostCurrent.mainForm.database,"anagra",list);
map.Initialize();
list.Initialize();
map.Put("codint","ric");
map.Put("descrizione","RICARICA");
map.Put("reparto",98);
map.Put("iva",1);
map.Put("plupeso",0);
map.Put("list1",0);
map.Put("flgusointerno",true);

list.Add(map.getObject());
mostCurrent.dbUtil.insertRows(ba,mostCurrent.mainForm.database,"anagra",list);
// The index on codice is not unique, so the same codice may appear on several rows. Rows are keyed
// by chiave.
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE ean (chiave INTEGER PRIMARY KEY" +
",codint nvarchar (20)  " +
",codice nvarchar (20) not NULL default '')");
mostCurrent.mainForm.database.ExecNonQuery("CREATE  INDEX IX_CODICE ON ean(codice)");


mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE progressivi (codice nvarchar (2) PRIMARY KEY " +
",valore int NULL )");
// These counters all start at 1. SEND and RECEIVE are added further down at 0, each only if
// missing.
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('R',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('A',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('I',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('O',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('V',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('F',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('C',1)");


Common.DoEvents();
// reparti ends with 100 rows, codes 0 to 99. Code 0 has iva 3, codes 1 to 97 have iva 1, and 98
// and 99 keep the iva default 0.
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE reparti (codice int PRIMARY KEY " +
",descrizione nvarchar (50) not NULL default '',maximpo numeric(18, 2) not NULL default 999,iva int not NULL default 0  )");
mostCurrent.mainForm.database.ExecNonQuery("insert into reparti(codice,descrizione,iva) values(0,'Tabacchi Lavorati',3)");

for (i = 1;i<=97; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into reparti(codice,descrizione,iva) values(" + BA.NumberToString(i) + ",'Reparto " + BA.NumberToString(i) + "',1)");
}
                                                        
mostCurrent.mainForm.database.ExecNonQuery("insert into reparti(codice,descrizione) values(98,'NESSUNO')");
mostCurrent.mainForm.database.ExecNonQuery("insert into reparti(codice,descrizione) values(99,'Abbuono')");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE operatori (codice int PRIMARY KEY " +
",pwd nvarchar (5) not NULL default '11111',descrizione nvarchar (50) not NULL default '',funzioni  nvarchar (50) not NULL default '111111111111111111111111111111111111111011111111')");

for (i = 1;i<=9; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into operatori(codice,descrizione) values(" + BA.NumberToString(i) + ",'Operatore " + BA.NumberToString(i) + "')");
}

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE clienti (" +
"\tcodice nvarchar (20)  NULL " +
",\tdescrizione nvarchar (50) not NULL default '' " +
",citta nvarchar (50)  not NULL default '' " +
",provincia nvarchar (4)  not NULL default '' " +
",piva nvarchar (20)  not NULL default '' " +
",codf nvarchar (20)  not NULL default '' " +
",telefono nvarchar (20)  not NULL default '' " +
",fax nvarchar (20)  not NULL default '' " +
", via nvarchar (50)  not NULL default '' " +
",cap nvarchar (50)  not NULL default '' " +
",listino int not NULL default 0" +
",sconto int not NULL default 0" +
",punti int not NULL default 0" +
", prep numeric(18, 2) not NULL default 0" +
", fido numeric(18, 2) not NULL default 0 " +
",chiave INTEGER PRIMARY KEY " +
",abpunti bit not NULL default 0" +
",\tabprep bit not NULL default 0" +
",abpost bit not NULL default 0" +
")");

// clienti.codice is nullable and its index is not unique, so repeated or missing codes are
// accepted. The row key is chiave.
mostCurrent.mainForm.database.ExecNonQuery("CREATE  INDEX IX_CODCLI ON clienti(codice)");


mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE Ventmp (" +
"\tcodice nvarchar (20)  NULL " +
",\tdescrizione nvarchar (50)  NULL " +
",flgusointerno bit not NULL default 0" +
",idRiga nvarchar (20) not NULL default '',cliente nvarchar (20) not NULL default '',plupeso int not NULL default 0,flgNF bit not NULL default 0,flgmag bit not NULL default 0,brep bit not NULL default 0" +
",qta numeric(18, 3) NULL " +
",\tprezzov numeric(18, 4) NULL " +
",\treparto int not NULL default 1 " +
",\tiva int not NULL default 0 " +
",importo numeric(18, 4) NULL " +
",\tdatam datetime NULL " +
",\tcodint nvarchar (20)  NULL " +
",\tcassa nvarchar (100) NULL " +
",chiave INTEGER PRIMARY KEY " +
",\tscop numeric(18, 2) not NULL default 0 " +
",scov numeric(18, 2) not NULL default 0" +
",scop2 numeric(18, 2) not NULL default 0 " +
",scov2 numeric(18, 2) not NULL default 0)"

);


mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE headmov (nmov numeric(18,0) PRIMARY KEY " +
",\tnfat int not NULL default 0 " +
",tavolo int not NULL default 0" +
",operatore int not NULL default 1" +
",opdes nvarchar (50) not NULL default ''" +
",clides nvarchar (50) not NULL default ''" +
",cliente nvarchar (20) not NULL default ''" +
",flgNF bit not NULL default 0" +
",totale numeric(18, 4) NULL " +
",prep numeric(18, 2) not NULL  default 0" +
", punti int not NULL default 0" +
",\tdatam datetime NULL " +
",\tcassa nvarchar (100) NULL " +
",nfat_fm int not NULL default 0" +
",datfat_fm datetime NULL " +
",nscontrinoffm int not NULL default 0" +
",dataeoraffm datetime NULL " +
",matricolacassap nvarchar (20)  NULL" +
",memo nvarchar (50)  not NULL default '')" 
);


mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE Venduto (" +
"\tcodice nvarchar (20)  NULL " +
",\tdescrizione nvarchar (50)  NULL " +
",cliente nvarchar (20) not NULL default ''" +
",idRiga nvarchar (20) not NULL default '',plupeso int not NULL default 0,flgNF bit not NULL default 0,brep bit not NULL default 0" +
",qta numeric(18, 3) NULL " +
",\tprezzov numeric(18, 4) NULL " +
",\treparto int not NULL default 1 " +
",\tiva int not NULL default 0 " +
",importo numeric(18, 4) NULL " +
",\tdatam datetime NULL " +
",\tcodint nvarchar (20)  NULL " +
",\tcassa nvarchar (100) NULL " +
",nmov numeric(18,0) null" +
",aliquota numeric(18, 1) NULL default 0" +
",nfat int not NULL default 0" +
",chiave INTEGER PRIMARY KEY " +
",\tscop numeric(18, 2) not NULL default 0 " +
",scov numeric(18, 2) not NULL default 0" +
",scop2 numeric(18, 2) not NULL default 0 " +
",scov2 numeric(18, 2) not NULL default 0)");

// The auxiliary database gets its own Venduto and headmov. These have the same columns as the main
// tables plus causale, which defaults to 'sc'. Its CausaliPagamenti matches the main one.
mostCurrent.mainForm.sqlAux.ExecNonQuery("CREATE TABLE Venduto (" +
"\tcodice nvarchar (20)  NULL " +
",\tdescrizione nvarchar (50)  NULL " +
",causale nvarchar (2) not NULL default 'sc'" +
",idRiga nvarchar (20) not NULL default '',cliente nvarchar (20) not NULL default '',plupeso int not NULL default 0,flgNF bit not NULL default 0,brep bit not NULL default 0" +
",qta numeric(18, 3) NULL " +
",\tprezzov numeric(18, 4) NULL " +
",\treparto int not NULL default 1 " +
",\tiva int not NULL default 0 " +
",importo numeric(18, 4) NULL " +
",\tdatam datetime NULL " +
",\tcodint nvarchar (20)  NULL " +
",\tcassa nvarchar (100) NULL " +
",nmov numeric(18,0) null" +
",aliquota numeric(18, 1) NULL default 0" +
",nfat int not NULL default 0" +
",chiave INTEGER PRIMARY KEY " +
",\tscop numeric(18, 2) not NULL default 0 " +
",scov numeric(18, 2) not NULL default 0" +
",scop2 numeric(18, 2) not NULL default 0 " +
",scov2 numeric(18, 2) not NULL default 0)");

mostCurrent.mainForm.sqlAux.ExecNonQuery("CREATE TABLE headmov (nmov numeric(18,0) PRIMARY KEY " +
",\tnfat int not NULL default 0 " +
",tavolo int not NULL default 0" +
",causale nvarchar (2) not NULL default 'sc'" +
",operatore int not NULL default 1" +
",opdes nvarchar (50) not NULL default ''" +
",clides nvarchar (50) not NULL default ''" +
",cliente nvarchar (20) not NULL default ''" +
",flgNF bit not NULL default 0" +
",totale numeric(18, 4) NULL " +
",prep numeric(18, 2) not NULL  default 0" +
", punti int not NULL default 0" +
",\tdatam datetime NULL " +
",\tcassa nvarchar (100) NULL " +
",nfat_fm int not NULL default 0" +
",datfat_fm datetime NULL " +
",nscontrinoffm int not NULL default 0" +
",dataeoraffm datetime NULL " +
",matricolacassap nvarchar (20)  NULL" +
",memo nvarchar (50)  not NULL default '')" 
);

mostCurrent.mainForm.sqlAux.ExecNonQuery("CREATE TABLE CausaliPagamenti (" +
"\tcodice int  NULL " +
",\tdescrizione nvarchar (50)  NULL " +
",datam datetime NULL " +
",nmov numeric(18,0) null" +
",qta int NULL " +
",\timporto numeric(18, 4) NULL " +
",chiave INTEGER PRIMARY KEY)");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE DatiFattFM (nmov numeric(18,0) null" +
",chiave INTEGER PRIMARY KEY " +
",datac datetime NULL" +
",matricola nvarchar (50) NULL" +
",nscontr int NULL)");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE CausaliPagamenti (" +
"\tcodice int  NULL " +
",\tdescrizione nvarchar (50)  NULL " +
",datam datetime NULL " +
",nmov numeric(18,0) null" +
",qta int NULL " +
",\timporto numeric(18, 4) NULL " +
",chiave INTEGER PRIMARY KEY)");


mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE Stampe (" +
"\tcodice int  NULL " +
",\tdescrizione nvarchar (50)  NULL " +
",flgchiusura bit not NULL default 0" +
",flgattiva bit not NULL default 1" +
",flgmail bit not NULL default 0" +
",chiave INTEGER PRIMARY KEY)");
Common.DoEvents();

mostCurrent.mainForm.database.ExecNonQuery("insert into Stampe(codice,descrizione) values(0,'REPARTI')");
mostCurrent.mainForm.database.ExecNonQuery("insert into Stampe(codice,descrizione) values(1,'IVA')");
mostCurrent.mainForm.database.ExecNonQuery("insert into Stampe(codice,descrizione) values(2,'PAGAMENTI')");
mostCurrent.mainForm.database.ExecNonQuery("insert into Stampe(codice,descrizione) values(3,'ARTICOLI')");
mostCurrent.mainForm.database.ExecNonQuery("insert into Stampe(codice,descrizione) values(4,'CLIENTI')");
mostCurrent.mainForm.database.ExecNonQuery("insert into Stampe(codice,descrizione) values(5,'OPERATORI')");
Common.DoEvents();

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE pagamenti (codice int PRIMARY KEY " +
",descrizione nvarchar (50) not NULL default '',cassa int not NULL default 0" +
",obbligo bit not NULL default 0" +
",buonosr bit not NULL default 0" +
",RTPagamento int not NULL default 0)");
mostCurrent.mainForm.database.ExecNonQuery("insert into pagamenti(codice,descrizione,cassa,RTPagamento) values(0,'CONTANTI',0,1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into pagamenti(codice,descrizione,cassa,RTPagamento) values(1,'ASSEGNI',0,0)");
mostCurrent.mainForm.database.ExecNonQuery("insert into pagamenti(codice,descrizione,cassa,RTPagamento) values(2,'CREDITO',1,7)");
mostCurrent.mainForm.database.ExecNonQuery("insert into pagamenti(codice,descrizione,cassa,RTPagamento) values(3,'C.CREDITO',0,0)");
mostCurrent.mainForm.database.ExecNonQuery("insert into pagamenti(codice,descrizione,cassa,RTPagamento) values(4,'BANCOMAT',0,0)");
// Codes 5 to 30 are 26 placeholder rows that leave RTPagamento at its default 0. Together with the
// five named rows, the table holds codes 0 to 30. CREDITO is the only row with cassa 1.
for (i = 5;i<=30; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into pagamenti(codice,descrizione,cassa) values(" + BA.NumberToString(i) + ",'DA INSERIRE',0)");
}

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE intesta (codice int PRIMARY KEY " +
",descrizione nvarchar (50) not NULL default '',tipo int not NULL default 0)");

mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(0,'Example Shop s.r.l.',2)");
mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(1,'Via Esempio 1',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(2,'Example City',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(3,'Tel.0000/000000-Fax.0000/000001',1)");
mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(4,'info@shop.example',6)");
mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(5,'www.shop.example',6)");
mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(6,'',6)");
mostCurrent.mainForm.database.ExecNonQuery("insert into intesta(codice,descrizione,tipo) values(7,'',6)");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE iva (codice int PRIMARY KEY " +
",descrizione nvarchar (50) not NULL default ''" +
",aliquota numeric(18, 1) NULL,natura int not NULL default 0 )");
mostCurrent.mainForm.database.ExecNonQuery("insert into iva(codice,descrizione,aliquota) values(0,'Iva 22',22)");
mostCurrent.mainForm.database.ExecNonQuery("insert into iva(codice,descrizione,aliquota) values(1,'Iva 10',10)");
mostCurrent.mainForm.database.ExecNonQuery("insert into iva(codice,descrizione,aliquota) values(2,'Iva 4',4)");
mostCurrent.mainForm.database.ExecNonQuery("insert into iva(codice,descrizione,aliquota,natura) values(3,'Esclusa - art.74 DPR 633/1972',0,2)");

// Codes 4 to 9 are placeholders with aliquota 0 and natura 0. Only code 3 carries natura 2, and
// the table holds codes 0 to 9.
for (i = 4;i<=9; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into iva(codice,descrizione,aliquota) values(" + BA.NumberToString(i) + ",'Da inserire',0)");
}

Common.DoEvents();
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE pagine (chiave INTEGER PRIMARY KEY" +
",pagina int Null  ," +
"tasto int Null  , riga int null , colonna int null" +
", dimensione int Null  " +
",colore int NULL " +
",testo nvarchar (50)  NULL" +
",tipo int NULL" +
",valore int NULL" +
",icona int NULL" +
",plurep bit not NULL default 0)");


mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE Despagine (codice Int  Null " +
",\tdescrizione nvarchar (50)  Null " +
",obbligocoperti bit not NULL default 0" +
",listinocoperti int not NULL default 0" +
",chiave INTEGER PRIMARY KEY)");

// Pages are seeded only when Despagine is empty. ExecQuerySingleResult returns text, hence the
// comparison with "0". Codes 1 to 9 become "Pagina n". Codes 10 to 20 become "Sala Tavoli 1" to
// "Sala Tavoli 11", because the label number is the code minus 9.
if (mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from Despagine").equals(BA.NumberToString(0))) {
for (i = 1;i<=9; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into Despagine(codice,descrizione) values(" + BA.NumberToString(i) + ",'Pagina " + BA.NumberToString(i) + "')");
}
for (i = 10;i<=20; i++){
mostCurrent.mainForm.database.ExecNonQuery("insert into Despagine(codice,descrizione) values(" + BA.NumberToString(i) + ",'Sala Tavoli " + BA.NumberToString(i-9) + "')");
}
}

// These columns are added after the reparti rows were inserted, so existing rows take the default
// 0. The ALTERs must come before the two updates, which set NF only on reparto 0 and Palmari only
// on reparto 98.
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE reparti ADD NF bit not NULL default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE reparti ADD Palmari bit not NULL default 0");
mostCurrent.mainForm.database.ExecNonQuery("update reparti set NF =1 where codice = 0");
mostCurrent.mainForm.database.ExecNonQuery("update reparti set Palmari =1 where codice = 98");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD memo nvarchar (200) not NULL default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD memo nvarchar (200) not NULL default ''");

// The five seed articles were inserted into anagra before these columns existed, so they receive
// the declared defaults: 0 for the numeric and bit columns and '' for the text columns added
// further down.
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE anagra ADD scop numeric(18, 2) Not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE anagra ADD scov numeric(18, 2) Not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE headmov ADD sospeso bit not NULL default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE venduto ADD sospeso bit not NULL default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE CausaliPagamenti ADD sospeso bit not NULL default 0");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE Parameters (DataPro datetime NULL)");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE GruppiVariazioniArt (codint nvarchar (20) not NULL default '' " +
",reparto int not NULL default 1  " +
", chiave INTEGER PRIMARY KEY )");

mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE anagra ADD bvar bit not NULL default 0");

// Parameters gets exactly one row, and only when it is empty.
if (mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from Parameters").equals(BA.NumberToString(0))) {
mostCurrent.mainForm.database.ExecNonQuery("insert into Parameters(DataPro) values('01/01/1990')");
}
// These ALTERs target sqlAux tables, so they must follow the auxiliary CREATE TABLE statements
// above. They add the same sospeso and memo columns already given to the main tables.
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE headmov ADD sospeso bit not NULL default 0");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE venduto ADD sospeso bit not NULL default 0");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE CausaliPagamenti ADD sospeso bit not NULL default 0");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD memo nvarchar (200) not NULL default ''");

// Auxiliary reparti and iva hold only a code and a generated description: 100 reparti rows (0 to
// 99) and 10 iva rows (0 to 9).
mostCurrent.mainForm.sqlAux.ExecNonQuery("CREATE TABLE reparti (codice Int PRIMARY KEY " +
",descrizione nvarchar (50) Not Null default '')");

mostCurrent.mainForm.sqlAux.ExecNonQuery("CREATE TABLE iva (codice int PRIMARY KEY " +
",descrizione nvarchar (50) not NULL default '')");

for(i = 0;i<=9;i++) {
mostCurrent.mainForm.sqlAux.ExecNonQuery("insert into iva(codice,descrizione) values(" + BA.NumberToString(i) + ",'iva " + BA.NumberToString(i) + "')");
} 

for(i = 0;i<=99;i++) {
mostCurrent.mainForm.sqlAux.ExecNonQuery("insert into reparti(codice,descrizione) values(" + BA.NumberToString(i) + ",'Reparto " + BA.NumberToString(i) + "')");
}

// Inserted only when no row with this code exists yet, so the seed cannot be duplicated.
if (mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from progressivi where codice ='SEND'").equals(BA.NumberToString(0))) {
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('SEND',0)");
}

if (mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from progressivi where codice ='RECEIVE'").equals(BA.NumberToString(0))) {
mostCurrent.mainForm.database.ExecNonQuery("insert into progressivi(codice,valore) values('RECEIVE',0)");
}

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE headoff (codofferta int PRIMARY KEY " +
",descrizione nvarchar (50) not NULL default '',attiva bit not NULL default 0)");

for(i = 0;i<=9;i++) {
mostCurrent.mainForm.database.ExecNonQuery("insert into headoff(codofferta,descrizione) values(" + BA.NumberToString(i) + ",'Offerta " + BA.NumberToString(i) + "')");
} 

Common.DoEvents();
mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE dettoff (codofferta int NULL " +
",codint nvarchar (20) null " +
",descrizione nvarchar (50) not NULL default ''" +
",scop numeric(18, 2) Not Null default 0" +
",scop2 numeric(18, 2) Not Null default 0" +
",scov numeric(18, 2) Not Null default 0" +
",scov2 numeric(18, 2) Not Null default 0" +
",prezzo numeric(18, 2) Not Null default 0" +
",prezzo2 numeric(18, 2) Not Null default 0" +
",attiva Bit Not Null default 0" +
",chiave INTEGER PRIMARY KEY)");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE pagine ADD colorec int not NULL default -10");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE pagine ADD colores int not NULL default -10");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE pagine ADD coloret int not NULL default -10");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE pagine ADD importo numeric(18, 2) not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE pagine ADD textsize int not NULL default 0");
mostCurrent.mainForm.database.ExecNonQuery("update pagine set importo =0 where importo is null");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE Cassetto (Operatore Int Not Null default 1, " +
"TipoAttivita Char(1)  Null," +
"Importo numeric(18, 2) Null,  DataOra DateTime Null,  chiave INTEGER PRIMARY KEY,  TipoMoneta Int Null," +
"Qta numeric(18, 0) Null,  PrezzoUnitario numeric(18, 2) Null,  NumDistinta numeric(18, 0) Null," +
"  Cassa Int Not Null DEFAULT 1)");

// des1, des2 and Style are added to Anagra, Ventmp and Venduto alike, and QtaConDecimali, totcre,
// importo2, Qtad, importod and scovd to both Ventmp and Venduto. A change to one of these column
// sets applies to each table that shares it.
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD QtaConDecimali numeric(18, 3) Null");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD QtaConDecimali numeric(18, 3) Null ");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD des2 nvarchar (50) not NULL default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Anagra ADD des2 nvarchar (50) not NULL default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD des2 nvarchar (50) not NULL default '' ");

mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Anagra ADD des1 [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD des1 [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD des1 [nvarchar] (10) Not Null default ''");

mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Anagra ADD Style [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD Style [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD Style [nvarchar] (10) Not Null default ''");

mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD totcre [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD totcre [nvarchar] (10) Not Null default ''");

mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD importo2 numeric(18, 2) Not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD importo2 numeric(18, 2) Not Null default 0");

mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD Qtad int Not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD importod numeric(18, 2) Not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Ventmp ADD scovd numeric(18, 2) Not Null default 0");
Common.DoEvents();
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD Qtad int Not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD importod numeric(18, 2) Not Null default 0");
mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE Venduto ADD scovd numeric(18, 2) Not Null default 0");

mostCurrent.mainForm.database.ExecNonQuery("ALTER TABLE operatori ADD pagdefault int not NULL default 1");

// Mirrors the columns added to the main Venduto above, so that both Venduto tables carry the same
// extra columns.
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD QtaConDecimali numeric(18, 3) Null");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD des2 nvarchar (50) not NULL default '' ");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD des1 [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD Style [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD totcre [nvarchar] (10) Not Null default ''");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD importo2 numeric(18, 2) Not Null default 0");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD Qtad int Not Null default 0");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD importod numeric(18, 2) Not Null default 0");
mostCurrent.mainForm.sqlAux.ExecNonQuery("ALTER TABLE Venduto ADD scovd numeric(18, 2) Not Null default 0");

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE MenuCard\t(\tchiave INTEGER PRIMARY KEY," +
"\tSerial nvarchar(15) NULL,\tScancode int NULL,Descrizione nvarchar(50) NULL,Tipo nvarchar(3) NULL," +
"\tCodice nvarchar(20) NULL,LocationSize nvarchar(50) not NULL default ''," +
"Image nvarchar(10) not NULL default ''," +
"BtnStyle nvarchar(50) not NULL default ''" +
"\t)");
list.Initialize();
// Gathers 51 rows, scancodes 0 to 50, and writes them in one insertRows call. The map is
// re-initialized inside the loop so that every list entry is its own map. Putting into a single
// map would leave all 51 entries pointing at the same object, carrying only the last values.
for (i = 0;i<=50; i++){
map.Initialize();
map.Put("Scancode", i);
map.Put("Descrizione", "");
map.Put("Tipo", "PLU");
map.Put("Codice", i);
map.Put("LocationSize", "1,1");
map.Put("BtnStyle", "");
list.Add(map.getObject());
}
mostCurrent.dbUtil.insertRows(ba,mostCurrent.mainForm.database,"MenuCard",list);

mostCurrent.mainForm.database.ExecNonQuery("CREATE TABLE Palmari (  Serial nvarchar(15)  NULL," +
"  Operatore int not NULL default 1,  chiave INTEGER PRIMARY KEY,DateLastLogin datetime NULL,  " +
"NeedUpd Bit Not Null default 0," +
"Attivo Bit Not Null default 0," +
"  TipoLogin Int Not Null default 0 ," +
"  ObbligoCoperto Bit Not Null DEFAULT 0 ," +
"  Preconto Int Not Null DEFAULT 0 )");
list.Initialize();
for (i = 1;i<=6; i++){
// The serial is built by appending i to the text 1000 and is written as an unquoted number. So i =
// 1 gives 10001, and the six rows get Serial 10001 to 10006.
mostCurrent.mainForm.database.ExecNonQuery("Insert into \tPalmari(Serial) values(1000" + BA.NumberToString(i) + ")");
}
Common.DoEvents();
// Runs only after every table exists, and is skipped entirely if any earlier statement threw.
createPage(ba,1);
Common.DoEvents();
 } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); 
            // setLastException has to run first, because the message is read back through
            // LastException. The routine returns "" on success and failure alike, so a failure
            // shows only in the error log.
            writeErrorLog(ba,(Common.LastException(ba)).getMessage());
        }return "";
}
}
