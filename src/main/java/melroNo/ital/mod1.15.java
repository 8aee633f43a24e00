package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import njdude.custom.progressdialog.customprogressdialog;

/**
 * Static helper that turns one or more sales documents into the electronic invoice XML text and
 * writes it as a file under the FE folder of the default external directory.
 */
public class mod1 {
    private static mod1 mostCurrent = new mod1();
    /**
     * Holds the last generated file name with colons replaced by dashes; it still contains the
     * space, and it is the base name the pending attachment files are renamed to.
     */
    public static String apiToken = "";
    /**
     * Folder searched for the pending Tmp.MF, Tmp.txt and Tmp.NF attachments; with the empty
     * default the lookup goes to the empty-string directory.
     */
    public static String attachmentFolder = "";

    // Builds the electronic invoice XML for the documents selected by the docNumber condition,
    // writes it to the FE folder and returns the file name.
    public static String buildInvoiceXml(BA ba, SQL db, String docNumber, boolean showProgress, Map map, String extraData, boolean attachAnagraDb, ActivityWrapper parentActivity) throws Exception {
        // docNumber is pasted as a raw WHERE fragment into every document query, so it must be a
        // valid SQL condition that can refer to headmov under the alias h.
        String storagePath = Common.File.getDirDefaultExternal() + "/FE";
        String xmlText = "";
        SQL.CursorWrapper lineCursor = null;
        SQL.CursorWrapper discountCursor = null;
        try {
            lineCursor = new SQL.CursorWrapper();
            discountCursor = new SQL.CursorWrapper();
            File.TextWriterWrapper factureXml = new File.TextWriterWrapper();
            // -1 when TipoDoc is TD04, otherwise 1. It is multiplied into totals, quantities and
            // amounts inside the SQL, so those documents come out with every amount negated.
            int sgnNumber = (int) BA.ObjectToNumber(map.GetDefault("TipoDoc", "").equals("TD04") ? Integer.valueOf(-1) : Integer.valueOf(1));

            // Only the row count and the cliente column of the first row are read from this
            // cursor; the cursor is reused later for the detail lines and the VAT summary.
            String headerQuery = ("select totale*" + BA.NumberToString(sgnNumber) + " as totale,cliente from  headmov as h where @NumeroDoc@").replace("@NumeroDoc@", docNumber);
            lineCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), db.ExecQuery(headerQuery));

            // When no header row matches, nothing is written and the method returns "". The
            // cleanup after the try block (cursor close, TmpFattFM drop, dialog hide) still runs.
            if (lineCursor.getRowCount() > 0) {
                lineCursor.setPosition(0);
                // Despite the name, this holds the trimmed EsigibilitaIVA value. Every summary
                // block uses it upper-cased.
                String reverseCharge = BA.ObjectToString(map.GetDefault("EsigibilitaIVA", ""));
                reverseCharge = reverseCharge.trim();

                boolean useTmpFattFM;
                if (showProgress){
                    // TmpFattFM is only looked for when showProgress is true. Otherwise the lines
                    // always come from venduto.
                    useTmpFattFM = Double.parseDouble(main.tempDatabase.ExecQuerySingleResult("Select count(*) from sqlite_temp_master where name='TmpFattFM'")) > 0;
                } else {
                    useTmpFattFM = false;
                }
                // Strips the characters that cannot appear in a file name so the Sezionale can be
                // part of the name: "A/1" becomes "A1". The unstripped value is still used for
                // NumeroDocumento further down.
                String sezionale = BA.ObjectToString(map.GetDefault("Sezionale", "")).replace("/", "").replace("\\", "").replace(">", "").replace("<", "").replace(":", "").replace("*", "").replace("?", "").replace("\"", "").replace("@", "").replace("\n", "");
                // An empty Sezionale becomes "-" so the name always keeps the same number of
                // underscore-separated fields.
                sezionale = sezionale.equals("") ? "-" : sezionale;

                // Name layout: FE_<extraData> <time>_<NumeroDoc>_<sezionale>_<ProgInvio>.xml. The
                // space and any colons are only replaced just before the file is written.
                xmlText = "FE_" + extraData + " " + DateTime.Time(DateTime.getNow()) + "_" + BA.ObjectToString(map.GetDefault("NumeroDoc", "")) + "_" + sezionale + "_" + BA.ObjectToString(map.GetDefault("ProgInvio", "")) + ".xml";

                apiToken = xmlText.replace(":", "-");
                // Each pending attachment is moved (copy, then delete) so it takes this invoice's
                // base name with its own extension. A file that is not there is skipped.
                if (Common.File.Exists(attachmentFolder, "Tmp.MF")) {
                    Common.File.Copy(attachmentFolder, "Tmp.MF", attachmentFolder, apiToken.replace(".xml", ".MF"));
                    Common.File.Delete(attachmentFolder, "Tmp.MF");
                }
                if (Common.File.Exists(attachmentFolder, "Tmp.txt")) {
                    Common.File.Copy(attachmentFolder, "Tmp.txt", attachmentFolder, apiToken.replace(".xml", ".txt"));
                    Common.File.Delete(attachmentFolder, "Tmp.txt");
                }
                if (Common.File.Exists(attachmentFolder, "Tmp.NF")) {
                    Common.File.Copy(attachmentFolder, "Tmp.NF", attachmentFolder, apiToken.replace(".xml", ".NF"));
                    Common.File.Delete(attachmentFolder, "Tmp.NF");
                }

                // Rule for the whole build: a block template is spliced in first, and only then
                // are the field placeholders inside it replaced. String.replace hits every
                // occurrence, so changing this order leaves fields unfilled or fills them twice.
                String strutturaFattura = BA.ObjectToString(main.templates.GetDefault("01-00-StrutturaFattura", ""));
                String _header_ = BA.ObjectToString(main.templates.GetDefault("01-01-00-Header", ""));
                strutturaFattura = strutturaFattura.replace("@_Header_@", _header_);
                // If either transmitter setting is empty, the country, code and ProgressivoInvio
                // elements are removed and only the IdTrasmittente tags are stripped.
                if (main.settings.GetString("IDPaeseTX").equals("") || main.settings.GetString("CodiceTX").equals("")) {
                    strutturaFattura = strutturaFattura.replace("<IdPaese>@_IDPaeseTrasmittente_@</IdPaese>", "");
                    strutturaFattura = strutturaFattura.replace("<IdCodice>@_CodiceTrasmittente_@</IdCodice>", "");
                    strutturaFattura = strutturaFattura.replace("<ProgressivoInvio>@_ProgInvio_@</ProgressivoInvio>", "");
                    strutturaFattura = strutturaFattura.replace("<IdTrasmittente>", "").replace("</IdTrasmittente>", "");
                } else {
                    strutturaFattura = strutturaFattura.replace("@_IDPaeseTrasmittente_@", main.settings.GetString("IDPaeseTX"));
                    strutturaFattura = strutturaFattura.replace("@_CodiceTrasmittente_@", main.settings.GetString("CodiceTX").toUpperCase());
                    strutturaFattura = strutturaFattura.replace("@_ProgInvio_@", BA.ObjectToString(map.GetDefault("ProgInvio", "")));
                }

                SQL.CursorWrapper clienteFE = new SQL.CursorWrapper();
                clienteFE = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery2("select * from FEdatiCli where codice = ?", new String[]{lineCursor.GetString("cliente")}));
                // With no FEdatiCli row for the client, reading the row fails and the whole call
                // ends in the catch block.
                clienteFE.setPosition(0);
                // Subject types 3 and 5 give FPA12, and 0, 1, 2 and 4 give FPR12. Any other value
                // leaves the placeholder in the output.
                switch (clienteFE.GetInt("TipoSoggettoCli")) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                        strutturaFattura = strutturaFattura.replace("@_FormatoTrasmissione_@", "FPR12");
                        break;
                    case 3:
                    case 5:
                        strutturaFattura = strutturaFattura.replace("@_FormatoTrasmissione_@", "FPA12");
                        break;
                }
                String codiceDestinatario = clienteFE.GetString("CodiceDestinatario").toUpperCase();
                // The country here comes from FEdatiCli, not from the map used for the address. A
                // foreign client coded "0000000" is switched to "XXXXXXX", and an Italian client
                // coded "XXXXXXX" is switched to "0000000".
                if (!clienteFE.GetString("NazioneCli").equals("") && !clienteFE.GetString("NazioneCli").equals("IT") && codiceDestinatario.equals("0000000")) {
                    codiceDestinatario = "XXXXXXX";
                } else if (clienteFE.GetString("NazioneCli").equals("IT") && codiceDestinatario.equals("XXXXXXX")) {
                    codiceDestinatario = "0000000";
                }
                strutturaFattura = strutturaFattura.replace("@_CodDestinatario_@", escapeXml(ba, codiceDestinatario.trim()));

                // Uses the adjusted code, so the PEC block only appears for "0000000" with a
                // non-blank PEC. A foreign client never gets it.
                if (codiceDestinatario.trim().equals("0000000") && !clienteFE.GetString("PEC").trim().equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_BloccoPEC_@", BA.ObjectToString(main.templates.GetDefault("01-01-01-PEC", "")));
                    strutturaFattura = strutturaFattura.replace("@_PECDestinatario_@", escapeXml(ba, clienteFE.GetString("PEC").trim()));
                } else {
                    strutturaFattura = strutturaFattura.replace("@_BloccoPEC_@", "");
                }

                // Supplier TipoEser 0 or 4 means no VAT identifier block for the supplier.
                if (main.settings.GetInt("TipoEser") == 0 || main.settings.GetInt("TipoEser") == 4) {
                    strutturaFattura = strutturaFattura.replace("@_BloccoIDFiscaleIVAFornitore_@", "");
                } else {
                    strutturaFattura = strutturaFattura.replace("@_BloccoIDFiscaleIVAFornitore_@", BA.ObjectToString(main.templates.GetDefault("01-01-11-BloccoIDFiscaleIVAFornitore", "")));
                    strutturaFattura = strutturaFattura.replace("@_IDPaeseFornitore_@", main.settings.GetString("IDNazioneEser").trim());
                    strutturaFattura = strutturaFattura.replace("@_CodiceFornitore_@", main.settings.GetString("CodForn").trim());
                }

                if (!main.settings.GetString("CFEser").trim().equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_CodF-Fornitore_@", BA.ObjectToString(main.templates.GetDefault("01-01-02-CFFornitore", "")));
                    strutturaFattura = strutturaFattura.replace("@_CFFornitore_@", main.settings.GetString("CFEser").trim().toUpperCase());
                } else {
                    strutturaFattura = strutturaFattura.replace("@_CodF-Fornitore_@", "");
                }

                if (main.settings.GetString("DenEser").trim().equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_AnagraficaFornitore_@", BA.ObjectToString(main.templates.GetDefault("01-01-04-AnagraficaFornitoreNC", "")));
                    strutturaFattura = strutturaFattura.replace("@_NomeFornitore_@", escapeXml(ba, main.settings.GetString("NomeEser").trim()));
                    strutturaFattura = strutturaFattura.replace("@_CognomeFornitore_@", escapeXml(ba, main.settings.GetString("CognomeEser").trim()));
                } else {
                    strutturaFattura = strutturaFattura.replace("@_AnagraficaFornitore_@", BA.ObjectToString(main.templates.GetDefault("01-01-03-AnagraficaFornitoreDen", "")));
                    strutturaFattura = strutturaFattura.replace("@_DenominazioneFornitore_@", escapeXml(ba, main.settings.GetString("DenEser").trim()));
                }

                String q = "Select Sigla from FERegFiscale where Codice =" + main.settings.GetString("RegFiscEser");
                String sigla = main.database.ExecQuerySingleResult(q);
                // Falls back to RF01 when RegFiscEser matches no FERegFiscale row or the Sigla is
                // empty.
                if(sigla == null || sigla.equals("")){sigla = "RF01";}
                strutturaFattura = strutturaFattura.replace("@_RegimeFiscale_@", sigla.trim().toUpperCase());
                strutturaFattura = strutturaFattura.replace("@_IndirizzoFornitore_@", escapeXml(ba, main.settings.GetString("ViaEser").trim()));

                String _Tmp = main.settings.GetString("CapEser").trim();
                // Only a 5-character numeric CAP is kept. Anything else becomes "00000".
                if (Common.IsNumber(_Tmp) && _Tmp.length() == 5){
                    strutturaFattura = strutturaFattura.replace("@_CAPFornitore_@", main.settings.GetString("CapEser").trim());
                } else {
                    strutturaFattura = strutturaFattura.replace("@_CAPFornitore_@", "00000");
                }

                strutturaFattura = strutturaFattura.replace("@_ComuneFornitore_@", escapeXml(ba, main.settings.GetString("CittaEser").trim()));

                if (main.settings.GetString("NazioneEser").trim().toUpperCase().equals("IT")) {
                    strutturaFattura = strutturaFattura.replace("@_BloccoProvinciaFornitore_@", BA.ObjectToString(main.templates.GetDefault("01-01-09-BloccoProvinciaFornitore", "")));
                    strutturaFattura = strutturaFattura.replace("@_ProvinciaFornitore_@", escapeXml(ba, main.settings.GetString("ProvinciaEser").trim().toUpperCase()));
                } else {
                    strutturaFattura = strutturaFattura.replace("@_BloccoProvinciaFornitore_@", "");
                }
                strutturaFattura = strutturaFattura.replace("@_NazioneFornitore_@", main.settings.GetString("NazioneEser").trim().toUpperCase());

                if (!main.settings.GetString("NumeroREA").trim().equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_BloccoREA_@", BA.ObjectToString(main.templates.GetDefault("01-01-05-00-BloccoREA", "")));
                    strutturaFattura = strutturaFattura.replace("@_UfficioREA_@", escapeXml(ba, main.settings.GetString("UfficioREA").toUpperCase()));
                    strutturaFattura = strutturaFattura.replace("@_NumeroREA_@", escapeXml(ba, main.settings.GetString("NumeroREA")));

                    if (!main.settings.GetString("CapSocREA").trim().equals("")) {
                        strutturaFattura = strutturaFattura.replace("@_BloccoCapitaleSocialeREA_@", BA.ObjectToString(main.templates.GetDefault("01-01-05-01-CapitaleSocialeREA", "")));
                        // Formats with exactly two decimals and no grouping.
                        strutturaFattura = strutturaFattura.replace("@_CapitaleSociale_@", Common.NumberFormat2(main.settings.GetDouble("CapSocREA"), 1, 2, 2, false));
                    } else {
                        strutturaFattura = strutturaFattura.replace("@_BloccoCapitaleSocialeREA_@", "");
                    }

                    // The SocioUnico block is only written for TipoEser 2 with SocUnicoREA other
                    // than "0". "1" gives SU and any other value gives SM.
                    if (!main.settings.GetString("SocUnicoREA").trim().equals("0") && main.settings.GetInt("TipoEser") == 2) {
                        strutturaFattura = strutturaFattura.replace("@_BloccoSocioUnicoREA_@", BA.ObjectToString(main.templates.GetDefault("01-01-05-02-SocioUnicoREA", "")));
                        if (main.settings.GetString("SocUnicoREA").trim().equals("1")) {
                            strutturaFattura = strutturaFattura.replace("@_SocioUnico_@", "SU");
                        } else {
                            strutturaFattura = strutturaFattura.replace("@_SocioUnico_@", "SM");
                        }
                    } else {
                        strutturaFattura = strutturaFattura.replace("@_BloccoSocioUnicoREA_@", "");
                    }

                    // The result is LS only for TipoEser 2 with StatoLiquidazioneREA other than
                    // "0". Every other case gives LN.
                    if (main.settings.GetInt("TipoEser") != 2) {
                        strutturaFattura = strutturaFattura.replace("@_StatoLiquidazione_@", "LN");
                    } else {
                        if (main.settings.GetString("StatoLiquidazioneREA").trim().equals("0")) {
                            strutturaFattura = strutturaFattura.replace("@_StatoLiquidazione_@", "LN");
                        } else {
                            strutturaFattura = strutturaFattura.replace("@_StatoLiquidazione_@", "LS");
                        }
                    }
                } else {
                    strutturaFattura = strutturaFattura.replace("@_BloccoREA_@", "");
                }

                // The third-party block needs both a positive TerzoTipoEser and a non-empty
                // TerzoDenEser.
                if (main.settings.GetInt("TerzoTipoEser") <= 0 || main.settings.GetString("TerzoDenEser").equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_TerzoIntermediarioOSoggettoEmittente_@", "");
                } else {
                    strutturaFattura = strutturaFattura.replace("@_TerzoIntermediarioOSoggettoEmittente_@", BA.ObjectToString(main.templates.GetDefault("01-01-10-00-BloccoTerzoIntermediario", "")));

                    // TerzoTipoEser 4 omits the third party's VAT identifier block.
                    if (main.settings.GetInt("TerzoTipoEser") != 4) {
                        strutturaFattura = strutturaFattura.replace("@_BloccoIDFiscaleIVA-TerzoIntermediario_@", BA.ObjectToString(main.templates.GetDefault("01-01-10-01-Blocco-IDFiscaleIVA-TerzoIntermediario", "")));
                        // If either part is missing, both values are left empty inside the block
                        // rather than removing it.
                        if (main.settings.GetString("TerzoIDPaeseTX").equals("") || main.settings.GetString("TerzoCodiceTX").equals("")) {
                            strutturaFattura = strutturaFattura.replace("@_IdPaeseTerzoIntermediario_@", "");
                            strutturaFattura = strutturaFattura.replace("@_CodiceTerzoIntermediario_@", "");
                        } else {
                            strutturaFattura = strutturaFattura.replace("@_IdPaeseTerzoIntermediario_@", main.settings.GetString("TerzoIDPaeseTX").toUpperCase());
                            strutturaFattura = strutturaFattura.replace("@_CodiceTerzoIntermediario_@", main.settings.GetString("TerzoCodiceTX").toUpperCase());
                        }
                    } else {
                        strutturaFattura = strutturaFattura.replace("@_BloccoIDFiscaleIVA-TerzoIntermediario_@", "");
                    }

                    if (!main.settings.GetString("TerzoCFEser").equals("")) {
                        strutturaFattura = strutturaFattura.replace("@_BloccoCodF-TerzoIntermediario_@", BA.ObjectToString(main.templates.GetDefault("01-01-10-02-Blocco-CF-TerzoIntermediario", "")));
                        strutturaFattura = strutturaFattura.replace("@_CFTerzoIntermediario_@", main.settings.GetString("TerzoCFEser").toUpperCase());
                    } else {
                        strutturaFattura = strutturaFattura.replace("@_BloccoCodF-TerzoIntermediario_@", "");
                    }

                    strutturaFattura = strutturaFattura.replace("@_AnagraficaTerzoIntermediario_@", BA.ObjectToString(main.templates.GetDefault("01-01-10-03-Blocco-Anagrafica-TerzoIntermediario-Denominazione", "")));
                    strutturaFattura = strutturaFattura.replace("@_DenominazioneTerzoIntermediario_@", escapeXml(ba, main.settings.GetString("TerzoDenEser").toUpperCase()));
                }

                // Client subject types 0, 4 and 5 get no VAT identifier block.
                if (clienteFE.GetInt("TipoSoggettoCli") == 0 || clienteFE.GetInt("TipoSoggettoCli") == 4 || clienteFE.GetInt("TipoSoggettoCli") == 5) {
                    strutturaFattura = strutturaFattura.replace("@_BloccoIDFiscaleIVACliente_@", "");
                } else {
                    strutturaFattura = strutturaFattura.replace("@_BloccoIDFiscaleIVACliente_@", BA.ObjectToString(main.templates.GetDefault("01-01-12-BloccoIDFiscaleIVACliente", "")));
                    String _IDPaeseCli_ = BA.ObjectToString(map.GetDefault("IDPaeseCli", "")).trim().toUpperCase();
                    strutturaFattura = strutturaFattura.replace("@_IDPaeseCliente_@", _IDPaeseCli_);
                    // The country code is removed from CodCli, so "IT01234567890" with IDPaeseCli
                    // "IT" gives "01234567890".
                    strutturaFattura = strutturaFattura.replace("@_CodiceCliente_@", BA.ObjectToString(map.GetDefault("CodCli", "")).trim().toUpperCase().replace(_IDPaeseCli_, ""));
                }

                String cfCliente = BA.ObjectToString(map.GetDefault("CFCli", ""));
                if (!cfCliente.trim().equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_CodF-Cliente_@", BA.ObjectToString(main.templates.GetDefault("01-01-06-CFCliente", "")));
                    // Underscores are removed from the fiscal code.
                    strutturaFattura = strutturaFattura.replace("@_CodiceFiscaleCliente_@", cfCliente.trim().toUpperCase().replace("_", ""));
                } else {
                    strutturaFattura = strutturaFattura.replace("@_CodF-Cliente_@", "");
                }
                String denominazioneCli = BA.ObjectToString(map.GetDefault("DenominazioneCli", ""));
                if (denominazioneCli.trim().equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_AnagraficaCliente_@", BA.ObjectToString(main.templates.GetDefault("01-01-08-AnagraficaClienteNC", "")));
                    strutturaFattura = strutturaFattura.replace("@_NomeCliente_@", escapeXml(ba, BA.ObjectToString(map.GetDefault("NomeCli", "")).trim()));
                    strutturaFattura = strutturaFattura.replace("@_CognomeCliente_@", escapeXml(ba, BA.ObjectToString(map.GetDefault("CognomeCli", "")).trim()));
                } else {
                    strutturaFattura = strutturaFattura.replace("@_AnagraficaCliente_@", BA.ObjectToString(main.templates.GetDefault("01-01-07-AnagraficaClienteDen", "")));
                    strutturaFattura = strutturaFattura.replace("@_DenominazioneCliente_@", escapeXml(ba, denominazioneCli.trim()));
                }

                strutturaFattura = strutturaFattura.replace("@_IndirizzoCliente_@", escapeXml(ba, BA.ObjectToString(map.GetDefault("IndirizzoCli", "")).trim()));
                _Tmp = BA.ObjectToString(map.GetDefault("CAPCli", ""));
                // The length test runs on the untrimmed value, so a 5-digit CAP with surrounding
                // spaces falls back to "00000".
                if (Common.IsNumber(_Tmp) && _Tmp.length() == 5){
                    strutturaFattura = strutturaFattura.replace("@_CAPCliente_@", _Tmp.trim());
                } else {
                    strutturaFattura = strutturaFattura.replace("@_CAPCliente_@", "00000");
                }
                strutturaFattura = strutturaFattura.replace("@_ComuneCliente_@", escapeXml(ba, BA.ObjectToString(map.GetDefault("ComuneCli", "")).trim()));
                if (BA.ObjectToString(map.GetDefault("NazioneCli", "")).trim().toUpperCase().equals("IT")) {
                    strutturaFattura = strutturaFattura.replace("@_BloccoProvinciaCliente_@", BA.ObjectToString(main.templates.GetDefault("01-01-10-BloccoProvinciaCliente", "")));
                    strutturaFattura = strutturaFattura.replace("@_ProvinciaCliente_@", escapeXml(ba, BA.ObjectToString(map.GetDefault("ProvinciaCli", "")).trim().toUpperCase()));
                } else {
                    strutturaFattura = strutturaFattura.replace("@_BloccoProvinciaCliente_@", "");
                }

                strutturaFattura = strutturaFattura.replace("@_NazioneCliente_@", BA.ObjectToString(map.GetDefault("NazioneCli", "")).trim().toUpperCase());

                strutturaFattura = strutturaFattura.replace("@_Body_@", BA.ObjectToString(main.templates.GetDefault("01-02-00-Body", "")));
                // The trim applies to the whole structure string, not to the inserted value.
                strutturaFattura = strutturaFattura.replace("@_TipoDocumento_@", BA.ObjectToString(map.GetDefault("TipoDoc", ""))).trim();
                strutturaFattura = strutturaFattura.replace("@_DivisaDocumento_@", "EUR").trim();
                // DataDoc must have at least 10 characters. A shorter value throws, and the call
                // ends in the catch block.
                strutturaFattura = strutturaFattura.replace("@_DataDocumento_@", BA.ObjectToString(map.GetDefault("DataDoc", "")).trim().substring(0, 10));
                _Tmp = BA.ObjectToString(map.GetDefault("NumeroDoc", ""));
                // NumeroDocumento is "NumeroDoc/Sezionale" using the raw Sezionale, for example
                // "15/A". With no Sezionale it is just NumeroDoc.
                if (!map.GetDefault("Sezionale", "").equals("")) {
                    _Tmp += "/" + BA.ObjectToString(map.GetDefault("Sezionale", ""));
                }
                strutturaFattura = strutturaFattura.replace("@_NumeroDocumento_@", escapeXml(ba, _Tmp.trim()));

                // When BolloVirtuale is true, ImportoBollo must be present and numeric. The ""
                // default is only reached through the short circuit when the flag is false.
                if (BA.ObjectToBoolean(map.GetDefault("BolloVirtuale", false)) && 0 != BA.ObjectToNumber(map.GetDefault("ImportoBollo", ""))) {
                    strutturaFattura = strutturaFattura.replace("@_DatiBollo_@", BA.ObjectToString(main.templates.GetDefault("01-02-01-DatiBollo", "")));
                    strutturaFattura = strutturaFattura.replace("@_BolloVirtuale_@", "SI");
                    strutturaFattura = strutturaFattura.replace("@_ImportoBollo_@", Common.NumberFormat2(BA.ObjectToNumber(map.GetDefault("ImportoBollo", "")), 1, 2, 2, false));
                } else {
                    strutturaFattura = strutturaFattura.replace("@_DatiBollo_@", "");
                }

                String _sconto_ = "";
                String scontoQuery = "select case when sum(importo) is null then 0.00 else sum(importo) end as TotAbbuoni,case when sum(qta) is null then 0.00 else sum(qta) end as QtaAbbuoni "
                        + "from headmov as h inner join venduto as v on v.nmov=h.nmov "
                        + "where @NumeroDoc@ and codint='abb'";

                scontoQuery = scontoQuery.replace("@NumeroDoc@", docNumber);
                discountCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), db.ExecQuery(scontoQuery));
                if (discountCursor.getRowCount() != 0) {
                    discountCursor.setPosition(0);
                    strutturaFattura = strutturaFattura.replace("@_ScontoMaggiorazione_@", _sconto_);
                } else {
                    strutturaFattura = strutturaFattura.replace("@_ScontoMaggiorazione_@", _sconto_);
                }
                discountCursor.Close();

                // The order block is written when any of the three values is set. Each empty one
                // removes only its own element.
                if (!map.GetDefault("IDOrdAcq", "").equals("") || !map.GetDefault("CUP", "").equals("") || !map.GetDefault("CIG", "").equals("")) {
                    strutturaFattura = strutturaFattura.replace("@_DatiOrdineAcquisto_@", BA.ObjectToString(main.templates.GetDefault("01-02-03-DatiOrdineAcquisto", "")));

                    String idOrdine = BA.ObjectToString(map.GetDefault("IDOrdAcq", ""));
                    if (idOrdine.equals("")) {
                        strutturaFattura = strutturaFattura.replace("<IdDocumento>@_IDOrdAcquisto_@</IdDocumento>", "");
                    } else {
                        strutturaFattura = strutturaFattura.replace("@_IDOrdAcquisto_@", escapeXml(ba, idOrdine.trim()));
                    }

                    String codiceCUP = BA.ObjectToString(map.GetDefault("CUP", ""));
                    if (codiceCUP.equals("")) {
                        strutturaFattura = strutturaFattura.replace("<CodiceCUP>@_CodiceCUP_@</CodiceCUP>", "");
                    } else {
                        strutturaFattura = strutturaFattura.replace("@_CodiceCUP_@", escapeXml(ba, codiceCUP.trim()));
                    }

                    String codiceCIG = BA.ObjectToString(map.GetDefault("CIG", ""));
                    if (codiceCIG.equals("")) {
                        strutturaFattura = strutturaFattura.replace("<CodiceCIG>@_CodiceCIG_@</CodiceCIG>", "");
                    } else {
                        strutturaFattura = strutturaFattura.replace("@_CodiceCIG_@", escapeXml(ba, codiceCIG.trim()));
                    }
                } else {
                    strutturaFattura = strutturaFattura.replace("@_DatiOrdineAcquisto_@", "");
                }
                strutturaFattura = strutturaFattura.replace("@_DatiDDT_@", "");

                String _linee_ = "";
                customprogressdialog cdd = new customprogressdialog();
                // The dialog is 60% of the screen width and centred: left = (100% - 60%) / 2 =
                // 20%. On a 1080-pixel-wide screen that gives width 648 and left 216, with the top
                // at 10% of the height.
                if (showProgress){cdd._initialize(ba,parentActivity,Common.PerXToCurrent(60,ba),(Common.PerXToCurrent(100,ba)-Common.PerXToCurrent(60,ba))/2.0,Common.PerYToCurrent(10,ba),"","",Colors.DarkGray,0,"Progress",false);}
                if (useTmpFattFM) {
                    // TmpFattFM rows must provide every column read in the loop, including datam,
                    // nric, nChiusura, nscontrinoffm, dataeoraffm, matricolacassap, datam3, memo,
                    // brep, iva, scov, qta and importo.
                    lineCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), db.ExecQuery("select * from TmpFattFM"));
                } else {
                    String lineQuery = "select codint,descrizione,qta*" + BA.NumberToString(sgnNumber) + " as qta,prezzov,(importo)*" + BA.NumberToString(sgnNumber) + " as importo,aliquota2,scov,iva,h.nric,h.nChiusura,h.nscontrinoffm,h.dataeoraffm,h.matricolacassap,h.datam3,venduto.memo,venduto.brep "
                            + "from venduto inner join headmov As h on h.nmov= venduto.nmov where " + docNumber + " order by h.nric ,venduto.chiave";
                    lineCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), db.ExecQuery(lineQuery));
                }

                StringBuilderWrapper _buffer_ = new StringBuilderWrapper();
                _buffer_.Initialize();
                boolean discountLine = false;
                int LineNum = 1;
                int FirstIva2Use = -1;
                String txtIva2Use = "";
                // Unit price and line total use 8 decimals above 150 rows and 4 otherwise, so 151
                // rows gives 8.
                int editorDecimalDigits = lineCursor.getRowCount() > 150 ? 8 : 4;
                // i can be stepped back inside the loop, so a discounted row is visited twice and
                // the loop runs more times than there are rows.
                for (int i = 0; i <= lineCursor.getRowCount()- 1; i++) {
                    lineCursor.setPosition(i);

                    if (showProgress){
                            if (i %30==0) {
                                // Progress is refreshed every 30 iterations, revisits included.
                                // Example: 61 rows and i = 30 gives 100*30/60 = 50%. DoEvents lets
                                // the dialog repaint during the loop.
                                cdd._showprogress("Generazione xml in corso ...", Colors.White, (int)((double)(100*(i))/(lineCursor.getRowCount()-1)));
                                Common.DoEvents();
                            }
                    }

                    // A row counts as an abbuono when its codint is "abb", or when it has a
                    // negative amount with a positive quantity. Such rows get the SC cessione type
                    // and a negative price.
                    boolean ANABBU = lineCursor.GetString("codint").equals("abb") || (lineCursor.GetDouble("importo") < 0 && lineCursor.GetDouble("qta") > 0);
                    boolean ANBId_asp_ = lineCursor.GetString("codint").equals("com");

                    String _dettLinea_ = BA.ObjectToString(main.templates.GetDefault("01-02-05-00-DettaglioLinee", "")).replace("@_NumRigaDettaglio_@", BA.NumberToString(LineNum));
                    // SC is set here on the second, SCONTO pass of a discounted row and on
                    // negative "com" rows. The abbuono case fills its own placeholder on the next
                    // line.
                    _dettLinea_ = _dettLinea_.replace("@_BloccoTipoCessione_@", BA.ObjectToString(discountLine || (ANBId_asp_ && lineCursor.GetDouble("importo") < 0) ? "\n        <TipoCessionePrestazione>SC</TipoCessionePrestazione>" : ""));
                    _dettLinea_ = _dettLinea_.replace("@_TipoCessioneAbbuono_@", BA.ObjectToString(ANABBU ? "\n        <TipoCessionePrestazione>SC</TipoCessionePrestazione>" : ""));

                    // CodiceArticolo is written only for codes not flagged flgusointerno=1 in
                    // anagra and not starting with "mnu" or "msg".
                    if (Common.Not(Double.parseDouble(main.database.ExecQuerySingleResult2("Select count(*) from anagra where flgusointerno=1 and codint=?", new String[]{lineCursor.GetString("codint")})) > 0) && Common.Not(lineCursor.GetString("codint").startsWith("mnu")) && Common.Not(lineCursor.GetString("codint").startsWith("msg"))) {
                        _dettLinea_ = _dettLinea_.replace("@_CodiceInterno_@", "\n        <CodiceArticolo>\n\t        <CodiceTipo>Codice Interno</CodiceTipo>\n\t        <CodiceValore>" + Common.SmartStringFormatter("", escapeXml(ba, lineCursor.GetString("codint"))) + "</CodiceValore>\t\t\n         </CodiceArticolo>");
                    } else {
                        _dettLinea_ = _dettLinea_.replace("@_CodiceInterno_@", "");
                    }
                    String dlinea;
                    // The second pass of a discounted row is always described as "SCONTO"; every
                    // other row uses its own text.
                    if (discountLine) {
                        _dettLinea_ = _dettLinea_.replace("@_DescrizioneDettaglio_@", "SCONTO");
                    } else {
                        if (useTmpFattFM) {
                            String date = lineCursor.GetString("datam");
                            int reciept = lineCursor.GetInt("nric");
                            String refStr;
                            if (reciept == 0){
                                refStr = lineCursor.GetString("nscontrinoffm");
                                if (lineCursor.GetInt("nChiusura") > 0) {
                                    refStr = lineCursor.GetString("nChiusura") + "-" + lineCursor.GetString("nscontrinoffm");
                                }
                                // Needs datam to be at least 10 characters long. The first two
                                // fields are swapped: "AB/CD/EFGH" becomes "CD/AB/EFGH". A
                                // positive nChiusura is prefixed, so closure 12 and receipt 34
                                // give "SC.12-34".
                                refStr = "SC." + refStr +" del " + date.substring(3, 5) + "/" + date.substring(0, 2) + "/" + date.substring(6, 10)+" MF "+lineCursor.GetString("matricolacassap");
                            } else {
                                date = lineCursor.GetString("datam");
                                refStr = "RIC." + lineCursor.GetString("nric") +" del " + date.substring(3, 5) + "/" + date.substring(0, 2) + "/" + date.substring(6, 10);
                            }
                            dlinea = refStr + " CORRISPETTIVO NON RISCOSSO";
                        }  else {
                            // The memo, when present, is appended after " - ".
                            dlinea = lineCursor.GetString("descrizione");
                            if (!lineCursor.GetString("memo").equals("")) {
                                dlinea = dlinea +" - "+lineCursor.GetString("memo");
                            }
                        }
                        _dettLinea_ = _dettLinea_.replace("@_DescrizioneDettaglio_@", escapeXml(ba, dlinea));
                    }

                    double qta = lineCursor.GetDouble("qta");
                    // For an abbuono the printed quantity is always made positive; the sign moves
                    // to the price.
                    if (ANABBU == true && qta < 0) {
                        qta *= -1;
                    }
                    _Tmp = Common.NumberFormat2(qta, 1, 3, 3, false).replace(",", ".");
                    // Neither the SCONTO pass nor "com" rows carry a Quantita element.
                    if (discountLine || ANBId_asp_ == true) {
                        _dettLinea_ = _dettLinea_.replace("<Quantita>@_QuantitaDettaglio_@</Quantita>", "");
                    } else {
                        _dettLinea_ = _dettLinea_.replace("@_QuantitaDettaglio_@", _Tmp);
                    }

                    String misura = main.database.ExecQuerySingleResult2("Select um.descrizione from anagra inner join um on um.codice = anagra.misura where codint = ?", new String[]{lineCursor.GetString("codint")});
                    // Falls back to "Pezzo" when the article has no unit description.
                    misura = (misura == null || misura.trim().equals("")) ? "Pezzo" : misura;
                    // The unit block is also left out for "-", for the SCONTO pass, for rows with
                    // brep other than 0, and for "com" rows.
                    if (!misura.trim().equals("-") && !misura.trim().equals("") && Common.Not(discountLine) && lineCursor.GetInt("brep") == 0 && Common.Not(ANBId_asp_)) {
                        _dettLinea_ = _dettLinea_.replace("@_BloccoUnitaMisura_@", BA.ObjectToString(main.templates.GetDefault("01-02-05-03-BloccoUnitaMisura", "")));
                        _dettLinea_ = _dettLinea_.replace("@_UnitaMisura_@", escapeXml(ba, misura));
                    } else {
                        _dettLinea_ = _dettLinea_.replace("@_BloccoUnitaMisura_@", "");
                    }

                    // Gross unit price before the row discount, with VAT included: |(importo +
                    // scov) / qta|. qta must not be zero. Example: importo 18.00, scov 2.00, qta 2
                    // gives 10.00.
                    double prezzo = Common.Abs(Common.Round2((lineCursor.GetDouble("importo") + lineCursor.GetDouble("scov")) / lineCursor.GetDouble("qta"), editorDecimalDigits));
                    double aliquota2 = lineCursor.GetDouble("aliquota2");

                    if (useTmpFattFM) {
                        // In TmpFattFM mode the iva value is used as a row position in
                        // main.ivaCursor, not as a key, so that cursor's row order must match the
                        // codes.
                        main.ivaCursor.setPosition(lineCursor.GetInt("iva"));
                        aliquota2 = main.ivaCursor.GetDouble("aliquota2");
                    }
                    // Removes VAT from the price. With the example above at 22%: 10.00 * 100 / 122
                    // = 8.1967 at 4 digits.
                    double prezzototale = prezzo * 100 / (100 + aliquota2);
                    double scov = lineCursor.GetDouble("scov");
                    // Per-unit discount net of VAT. In the example: (2.00 / 2) * 100 / 122 =
                    // 0.8197.
                    double scontounitario = (scov / lineCursor.GetDouble("qta")) * 100 / (100 + aliquota2);

                    if (discountLine) {
                        // The SCONTO pass prints qta * unit discount * -1 as both unit price and
                        // line total. In the example: -1.6393.
                        _Tmp = Common.NumberFormat2(lineCursor.GetDouble("qta") * (scontounitario) * -1, 1, editorDecimalDigits, editorDecimalDigits, Common.False);
                    } else {
                        if ((ANABBU == true || (ANBId_asp_ == true && lineCursor.GetDouble("importo") < 0)) && prezzototale > 0) {
                            prezzototale *= -1.0;
                        }
                        _Tmp = Common.NumberFormat2(prezzototale, 1, editorDecimalDigits, editorDecimalDigits, Common.False);
                    }
                    // The line total is built from the rounded, printed price, so PrezzoTotale
                    // equals Quantita times PrezzoUnitario as written. In the example: 2 * 8.1967
                    // = 16.3934, and 16.3934 - 1.6393 = 14.7541, which is 18.00 / 1.22.
                    double prezzoFormattato = Double.parseDouble(_Tmp);
                    _dettLinea_ = _dettLinea_.replace("@_PrezzoUnitario_@", _Tmp.replace(",", "."));

                    if (discountLine) {
                        _Tmp = Common.NumberFormat2(lineCursor.GetDouble("qta") * (scontounitario) * -1, 1, editorDecimalDigits, editorDecimalDigits, Common.False);
                    } else {
                        double totaleLinea = lineCursor.GetDouble("qta") * prezzoFormattato;
                        // && binds tighter than ||, so this reads: (abbuono with negative qta), or
                        // ("com" with a negative amount and a positive total).
                        if (ANABBU == true && lineCursor.GetDouble("qta") < 0 || (ANBId_asp_ == true && lineCursor.GetDouble("importo") < 0) && (totaleLinea) > 0) {
                            totaleLinea *= -1;
                        }
                        _Tmp = Common.NumberFormat2(totaleLinea, 1, editorDecimalDigits, editorDecimalDigits, Common.False);
                    }
                    _dettLinea_ = _dettLinea_.replace("@_PrezzoTotLinea_@", _Tmp.replace(",", "."));
                    _Tmp = Common.NumberFormat2(aliquota2, 1, 2, 2, false).replace(",", ".");
                    // The first line's rate and VAT code are kept for the optional note line.
                    if (txtIva2Use.equals("")) {
                        FirstIva2Use = lineCursor.GetInt("iva");
                        txtIva2Use = _Tmp;
                    }
                    _dettLinea_ = _dettLinea_.replace("@_AliquotaLinea_@", _Tmp);

                    // Zero-rate lines take their Natura through iva.natura and then
                    // FEnaturaIVA.descrizione. The block is dropped when no description is found.
                    if (aliquota2 == 0) {
                        String _qr_ =  BA.NumberToString(lineCursor.GetInt("iva"));
                        String natura = main.database.ExecQuerySingleResult("Select natura from iva where codice = " + _qr_);
                        _qr_ = main.database.ExecQuerySingleResult("Select descrizione from FEnaturaIVA where codice = " + natura);
                        if (_qr_ != null && Common.Not(_qr_.trim().equals(""))) {
                            _dettLinea_ = _dettLinea_.replace("@_BloccoNaturaIVADettaglio_@", BA.ObjectToString(main.templates.GetDefault("01-02-05-02-NaturaIVADettaglio", "")));
                            _dettLinea_ = _dettLinea_.replace("@_NaturaIVALinea_@", stripDashSuffix(ba, _qr_.toUpperCase()));
                        } else {
                            _dettLinea_ = _dettLinea_.replace("@_BloccoNaturaIVADettaglio_@", "");
                        }
                    } else {
                        _dettLinea_ = _dettLinea_.replace("@_BloccoNaturaIVADettaglio_@", "");
                    }

                    // A fiscal receipt reference is used when nscontrinoffm is positive and
                    // dataeoraffm is set. Otherwise a positive nric gives a receipt reference, and
                    // in all other cases the block is dropped.
                    if (lineCursor.GetInt("nscontrinoffm") > 0 && lineCursor.GetString("dataeoraffm") != null) {
                        _dettLinea_ = _dettLinea_.replace("@_BloccoAltriDatiGestionali_@", BA.ObjectToString(main.templates.GetDefault("01-02-05-03-bloccoaltridatigestionali", "")));
                        String _tiptipodoc_ = "SCONTRINO";
                        String dataScontrino = lineCursor.GetString("dataeoraffm");
                        // Reorders the first 10 characters: "AB/CD/EFGH" becomes "EFGH-AB-CD".
                        dataScontrino = dataScontrino.substring(6, 10) + "-" + dataScontrino.substring(0, 2) + "-" + dataScontrino.substring(3, 5);
                        String _tiprifTxt_ = "Numero " + Common.SmartStringFormatter("", lineCursor.GetString("nscontrinoffm")) + " del " + Common.SmartStringFormatter("", dataScontrino)+" Matricola:"+Common.SmartStringFormatter("", lineCursor.GetString("matricolacassap"));
                        if (lineCursor.GetInt("nChiusura") > 0) {
                            _tiprifTxt_ = "Numero " + Common.SmartStringFormatter("", lineCursor.GetString("nChiusura")) + "-" + Common.SmartStringFormatter("", lineCursor.GetString("nscontrinoffm")) + " del " + Common.SmartStringFormatter("", dataScontrino)+" Matricola:"+Common.SmartStringFormatter("", lineCursor.GetString("matricolacassap"));
                        }
                        _dettLinea_ = _dettLinea_.replace("@_TipoDatoFiscale_@", _tiptipodoc_);
                        _dettLinea_ = _dettLinea_.replace("@_RiferimentoTestoGestionale_@", _tiprifTxt_);
                    } else {
                        if (lineCursor.GetInt("nric") > 0) {
                            _dettLinea_ = _dettLinea_.replace("@_BloccoAltriDatiGestionali_@", BA.ObjectToString(main.templates.GetDefault("01-02-05-03-bloccoaltridatigestionali", "")));
                            String _tiptipodoc_ = "RICEVUTA";
                            String _tiprifTxt_ = lineCursor.GetString("datam3");
                            // Only the first 10 characters of datam3 are used. It must be at least
                            // that long.
                            _tiprifTxt_ = _tiprifTxt_.substring(0, 10);
                            _tiprifTxt_ = "Numero " + Common.SmartStringFormatter("", lineCursor.GetString("nric")) + " del " + Common.SmartStringFormatter("", _tiprifTxt_);
                            _dettLinea_ = _dettLinea_.replace("@_TipoDatoFiscale_@", _tiptipodoc_);
                            _dettLinea_ = _dettLinea_.replace("@_RiferimentoTestoGestionale_@", _tiprifTxt_);
                        } else {
                            _dettLinea_ = _dettLinea_.replace("@_BloccoAltriDatiGestionali_@", "");
                        }
                    }

                    // A discounted row is processed a second time to emit its SCONTO line.
                    if (scov != 0 && Common.Not(discountLine)) {
                        // The loop's i++ undoes this, so the same row is processed again.
                        // discountLine is cleared on that pass, so each row is revisited at most
                        // once.
                        i -= 1;
                        discountLine = true;
                    } else {
                        discountLine = false;
                    }

                    // The SCONTO pass takes its own line number, so one discounted row uses two
                    // consecutive numbers.
                    LineNum++;
                    _buffer_.Append(_dettLinea_);
                }

                // The memo becomes an extra line numbered after the last detail line. An empty
                // memo or the "Inserire Testo" text is skipped.
                if (main._v_noteinfe) {
                    _Tmp = BA.ObjectToString(map.GetDefault("Memo", ""));
                    if (Common.Not(_Tmp.equals("") || _Tmp.equals("Inserire Testo"))) {
                        String note = BA.ObjectToString(main.templates.GetDefault("StrutturaNoteFE", ""));
                        note = note.replace("@_NumLinea_@", BA.NumberToString(LineNum));
                        note = note.replace("@_Iva_@", txtIva2Use);

                        // With no detail lines txtIva2Use is still "", so the value becomes -1 and
                        // no Natura block is added.
                        double ivaNota = Common.IsNumber(txtIva2Use) ? Double.parseDouble(txtIva2Use) : -1;

                        if (ivaNota == 0 && FirstIva2Use >= 0) {
                            String _qr_ =  BA.NumberToString(FirstIva2Use);
                            String natura = main.database.ExecQuerySingleResult("Select natura from iva where codice = " + _qr_);
                            _qr_ = main.database.ExecQuerySingleResult("Select descrizione from FEnaturaIVA where codice = " + natura);
                            if (_qr_ != null && Common.Not(_qr_.trim().equals(""))) {
                                note = note.replace("@_BloccoNaturaIVADettaglio_@", BA.ObjectToString(main.templates.GetDefault("01-02-05-02-NaturaIVADettaglio", "")));
                                note = note.replace("@_NaturaIVALinea_@", stripDashSuffix(ba, _qr_.toUpperCase()));
                            } else {
                                note = note.replace("@_BloccoNaturaIVADettaglio_@", "");
                            }
                        } else {
                            note = note.replace("@_BloccoNaturaIVADettaglio_@", "");
                        }
                        note = note.replace("@_TestoNota_@", escapeXml(ba, BA.ObjectToString(map.GetDefault("Memo", ""))));
                        _buffer_.Append(note);
                    }
                }
                if (showProgress){
                    if (cdd._isshow){cdd._hide();}
                }

                _linee_ = _buffer_.ToString();
                strutturaFattura = strutturaFattura.replace("@_DettaglioLinee_@", _linee_);

                String cQuery;

                if (attachAnagraDb) {
                    // anagra.db is attached under the alias AnagraDB so the VAT table can be read
                    // from it. It is detached after the summary is built.
                    db.ExecNonQuery("attach database '" + Common.File.getDirDefaultExternal() + "/anagra.db' as AnagraDB");
                    // One row per VAT code and natura. Tax per line = importo * 100 / (100 + rate)
                    // / 100 * rate, rounded to 4 decimals before summing. Example: 122 at 22%
                    // gives 22.
                    cQuery = "select sum(Importo) * " + BA.NumberToString(sgnNumber) + " As ImportoTot,i.aliquota2 as AliquotaV,i.natura as NaturaIVA,i.codice as CodiceV,sum(round(((((v.importo*1.00)*100)/((100+v.aliquota2)))/100)*((v.aliquota2*1.00)),4))*" + BA.NumberToString(sgnNumber) + " as Imposta,max(i.descrizione) as RiferimentoNormativo "
                            + "from headmov as h inner join venduto as v on h.nmov=v.nmov inner join AnagraDB.iva as i on v.iva=i.codice where @NumeroDoc@ group by CodiceV,naturaIVA";
                    cQuery = cQuery.replace("@NumeroDoc@", docNumber);
                    lineCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), db.ExecQuery(cQuery));
                } else {
                    cQuery = "select sum(Importo)*" + BA.NumberToString(sgnNumber) + " As ImportoTot,i.aliquota2 as AliquotaV,i.natura as NaturaIVA,i.codice as CodiceV,sum(round(((((v.importo*1.00)*100)/((100+v.aliquota2)))/100)*((v.aliquota2*1.00)),4))*" + BA.NumberToString(sgnNumber) + " as Imposta,max(i.descrizione) as RiferimentoNormativo "
                            + "from headmov as h inner join venduto as v on h.nmov=v.nmov inner join iva as i on v.iva=i.codice where @NumeroDoc@ group by CodiceV,naturaIVA";
                    cQuery = cQuery.replace("@NumeroDoc@", docNumber);
                    lineCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), db.ExecQuery(cQuery));
                }

                double TotImporti = 0;
                // In TmpFattFM mode the summary comes from fatturafm.ivaTotals, read at positions
                // 0 to 9, so it must hold at least 10 entries. Positions with a zero total are
                // skipped.
                if (useTmpFattFM && fatturafm.ivaTotals.IsInitialized() && fatturafm.ivaTotals.getSize() > 0) {
                    for (int t = 0; t <= 9; t++) {
                        if (0 != BA.ObjectToNumber(fatturafm.ivaTotals.Get(t))) {
                            main.ivaCursor.setPosition(t);
                            // Each block re-adds the @_DatiRiepilogo_@ marker after itself, so the
                            // next pass fills a fresh copy. Its fields must be replaced before the
                            // next append, because replace hits every occurrence. The marker is
                            // removed once all blocks are written.
                            strutturaFattura = strutturaFattura.replace("@_DatiRiepilogo_@", BA.ObjectToString(main.templates.GetDefault("01-02-06-00-DatiRiepilogo", "")) + "\n@_DatiRiepilogo_@");
                            strutturaFattura = strutturaFattura.replace("@_AliquotaRiepilogo_@", Common.NumberFormat2(main.ivaCursor.GetDouble("aliquota2"), 1, 2, 2, false).replace(",", "."));
                            if (main.ivaCursor.GetDouble("aliquota2") == 0) {
                                strutturaFattura = strutturaFattura.replace("@_BloccoNaturaIVARiepilogo_@", BA.ObjectToString(main.templates.GetDefault("01-02-06-01-NaturaIVARiepilogo", "")));
                                strutturaFattura = strutturaFattura.replace("@_NaturaIVARiepilogo_@", stripDashSuffix(ba, main.database.ExecQuerySingleResult("Select descrizione from FEnaturaIVA where codice = " + main.ivaCursor.GetString("natura")).toUpperCase()));
                            } else {
                                strutturaFattura = strutturaFattura.replace("@_BloccoNaturaIVARiepilogo_@", "");
                            }
                            double totaleIva = BA.ObjectToNumber(fatturafm.ivaTotals.Get(t));
                            // Tax is taken back out of the gross total: 122 at 22% gives 122 - 100
                            // = 22.00 tax and 100.00 taxable.
                            double imposta = Common.Round2(totaleIva - totaleIva / (1.0 + main.ivaCursor.GetDouble("aliquota2") / 100.0), 2);
                            strutturaFattura = strutturaFattura.replace("@_TotaleImponibile_@", Common.NumberFormat2(BA.ObjectToNumber(fatturafm.ivaTotals.Get(t)) - imposta, 1, 2, 2, false).replace(",", "."));
                            TotImporti += BA.ObjectToNumber(fatturafm.ivaTotals.Get(t));
                            strutturaFattura = strutturaFattura.replace("@_TotaleImposta_@", Common.NumberFormat2(imposta, 1, 2, 2, false).replace(",", "."));
                            strutturaFattura = strutturaFattura.replace("@_BloccoEsigibilitaRiepilogo_@", BA.ObjectToString(main.templates.GetDefault("01-02-06-03-EsigibilitaRiepilogo", "")));
                            strutturaFattura = strutturaFattura.replace("@_Esigibilita_@", reverseCharge.toUpperCase());
                            if (main.ivaCursor.GetDouble("aliquota2") == 0) {
                                String rifNormativo = main.ivaCursor.GetString("descrizione").trim();
                                strutturaFattura = strutturaFattura.replace("@_RifNormativo_@", escapeXml(ba, rifNormativo));
                            } else {
                                // A non-zero rate removes the RiferimentoNormativo element
                                // completely.
                                strutturaFattura = strutturaFattura.replace("<RiferimentoNormativo>@_RifNormativo_@</RiferimentoNormativo>", "");
                            }
                        }
                    }
                } else {
                    for (int t = 0; t <= lineCursor.getRowCount()- 1; t++) {
                        lineCursor.setPosition(t);
                        strutturaFattura = strutturaFattura.replace("@_DatiRiepilogo_@", BA.ObjectToString(main.templates.GetDefault("01-02-06-00-DatiRiepilogo", "")) + "\n@_DatiRiepilogo_@");
                        strutturaFattura = strutturaFattura.replace("@_AliquotaRiepilogo_@", Common.NumberFormat2(lineCursor.GetDouble("AliquotaV"), 1, 2, 2, false).replace(",", "."));
                        if (lineCursor.GetDouble("AliquotaV")== 0) {
                            strutturaFattura = strutturaFattura.replace("@_BloccoNaturaIVARiepilogo_@", BA.ObjectToString(main.templates.GetDefault("01-02-06-01-NaturaIVARiepilogo", "")));
                            strutturaFattura = strutturaFattura.replace("@_NaturaIVARiepilogo_@", stripDashSuffix(ba, main.database.ExecQuerySingleResult("Select descrizione from FEnaturaIVA where codice = " + lineCursor.GetString("NaturaIVA")).toUpperCase()));
                        } else {
                            strutturaFattura = strutturaFattura.replace("@_BloccoNaturaIVARiepilogo_@", "");
                        }
                        TotImporti += (lineCursor.GetDouble("ImportoTot"));
                        strutturaFattura = strutturaFattura.replace("@_TotaleImponibile_@", Common.NumberFormat2(lineCursor.GetDouble("ImportoTot") - lineCursor.GetDouble("Imposta"), 1, 2, 2, false).replace(",", "."));
                        strutturaFattura = strutturaFattura.replace("@_TotaleImposta_@", Common.NumberFormat2(lineCursor.GetDouble("Imposta"), 1, 2, 2, false).replace(",", "."));
                        strutturaFattura = strutturaFattura.replace("@_BloccoEsigibilitaRiepilogo_@", BA.ObjectToString(main.templates.GetDefault("01-02-06-03-EsigibilitaRiepilogo", "")));
                        strutturaFattura = strutturaFattura.replace("@_Esigibilita_@", reverseCharge.toUpperCase());
                        if (lineCursor.GetDouble("AliquotaV") == 0) {
                            strutturaFattura = strutturaFattura.replace("@_RifNormativo_@", escapeXml(ba, lineCursor.GetString("RiferimentoNormativo").trim()));
                        } else {
                            strutturaFattura = strutturaFattura.replace("<RiferimentoNormativo>@_RifNormativo_@</RiferimentoNormativo>", "");
                        }
                    }
                }

                // The document total is the sum of gross totals, VAT included, with two decimals.
                strutturaFattura = strutturaFattura.replace("@_ImpTotDocumento_@", Common.NumberFormat2(TotImporti, 1, 2, 2, false));
                if (attachAnagraDb) {
                    db.ExecNonQuery("DETACH DATABASE 'AnagraDB'");
                }
                // Removes the leftover repeat marker and the payment placeholder, which is always
                // empty here.
                strutturaFattura = strutturaFattura.replace("@_DatiRiepilogo_@", "");
                strutturaFattura = strutturaFattura.replace("@_DatiPagamento_@", "");
                // A single pass: "\n\n\n" becomes "\n\n", so runs of blank lines from dropped
                // blocks are only partly collapsed.
                strutturaFattura = strutturaFattura.replace("\n\n", "\n");
                // Builds the final file name: "FE_x 10:15:30_..." becomes "FE_x_10-15-30_...".
                xmlText = xmlText.replace(" ", "_");
                xmlText = xmlText.replace(":", "-");

                // Any existing file with the same name is overwritten, and the text is written as
                // UTF-8.
                factureXml.Initialize2(Common.File.OpenOutput(storagePath, xmlText, false).getObject(), "UTF-8");
                factureXml.Write(strutturaFattura);
                factureXml.Close();

                // The .cpy copy is only made when saveCopy is on and no progress dialog was
                // requested.
                if (main.saveCopy && Common.Not(showProgress)) {
                    Common.File.Copy(storagePath, xmlText, storagePath, xmlText.replace(".xml", ".cpy"));
                }
                Common.ToastMessageShow(BA.ObjectToCharSequence("Salvataggio del file eseguito correttamente."), false);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.ProgressDialogHide();
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }

        // Runs on both the success and the failure path.
        if (lineCursor.IsInitialized()){lineCursor.Close();}
        if (discountCursor.IsInitialized()){discountCursor.Close();}

        // TmpFattFM is dropped after every call, so a later call reads venduto unless the table is
        // created again first.
        main.tempDatabase.ExecNonQuery("DROP TABLE IF EXISTS TEMP.TmpFattFM");
        Common.ProgressDialogHide();
        return xmlText;
    }

}
