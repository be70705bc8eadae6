-- The local MySQL store that the game fills and LocalDB reads; time is in seconds since 1970.
CREATE TABLE IF NOT EXISTS complain (
	time BIGINT NOT NULL,
	com_type VARBINARY(255),
	roleid INT,
	rolename VARCHAR(64),
	com_roleid INT,
	com_rolename VARCHAR(64),
	zoneid INT,
	mapzone VARCHAR(64),
	x FLOAT,
	y FLOAT,
	z FLOAT,
	content TEXT,
	aid INT,
	line VARCHAR(64),
	KEY (time)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS chatinfo (
	time INT NOT NULL,
	zoneid INT,
	lineid INT,
	userid INT,
	roleid INT,
	name VARCHAR(64),
	msg TEXT,
	KEY (time)
) DEFAULT CHARSET=utf8mb4;
