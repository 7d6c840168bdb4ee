-- Schema and seed data of the database behind the TrueGuideLibrary stand-in (stubs/trueguidelibrary).
CREATE TABLE tusertbl (usrid INT AUTO_INCREMENT PRIMARY KEY, mobno VARCHAR(20), password VARCHAR(100), phint VARCHAR(100),
    status VARCHAR(5), contactno VARCHAR(20), usrname VARCHAR(100), dob VARCHAR(20), countryid VARCHAR(10), stateid VARCHAR(10),
    distid VARCHAR(10), cityid VARCHAR(10), area VARCHAR(100), street VARCHAR(100), landmark VARCHAR(100));
-- an otp left out of an insert is made here, on the server side
CREATE TABLE otptabel (usrid VARCHAR(10), mobno VARCHAR(20),
    otp VARCHAR(6) DEFAULT CAST(100000 + CAST(RAND() * 900000 AS INT) AS VARCHAR(6)));
CREATE TABLE tteachertbl (usrid VARCHAR(10), instid VARCHAR(10), level VARCHAR(5), status VARCHAR(5));
CREATE TABLE pinsttbl (instid INT PRIMARY KEY, instname VARCHAR(100));
CREATE TABLE pcountrytbl (countryid INT PRIMARY KEY, countryname VARCHAR(100));
CREATE TABLE pstatetbl (stateid INT PRIMARY KEY, statename VARCHAR(100), countryid INT);
CREATE TABLE pdisttbl (distid INT PRIMARY KEY, distname VARCHAR(100), countryid INT, stateid INT);
CREATE TABLE ptaluktbl (talukid INT PRIMARY KEY, talukname VARCHAR(100), countryid INT, stateid INT, distid INT);
CREATE TABLE pcitytbl (cityid INT PRIMARY KEY, cityname VARCHAR(100), countryid INT, stateid INT, distid INT, talukid INT);
CREATE TABLE pinsttypetbl (description VARCHAR(100), type VARCHAR(5));
CREATE TABLE photeltypetbl (description VARCHAR(100), type VARCHAR(5));

INSERT INTO pinsttbl VALUES (1, 'Sunrise School'), (2, 'Hillside College');
INSERT INTO pcountrytbl VALUES (1, 'Nepal'), (2, 'India');
INSERT INTO pstatetbl VALUES (1, 'Maharashtra', 2), (2, 'Goa', 2), (3, 'Bagmati', 1);
INSERT INTO pdisttbl VALUES (1, 'Pune', 2, 1), (2, 'Mumbai', 2, 1), (3, 'North Goa', 2, 2);
INSERT INTO ptaluktbl VALUES (1, 'Mulshi', 2, 1, 1), (2, 'Haveli', 2, 1, 1);
INSERT INTO pcitytbl VALUES (1, 'Wakad', 2, 1, 1, 2), (2, 'Hadapsar', 2, 1, 1, 2), (3, 'Paud', 2, 1, 1, 1);
INSERT INTO pinsttypetbl VALUES ('School', '1'), ('College', '2');
INSERT INTO photeltypetbl VALUES ('Lodge', '1'), ('Resort', '2');
